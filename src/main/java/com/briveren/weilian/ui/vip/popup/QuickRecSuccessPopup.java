/*
 * Shows a card popup announcing a quick recommendation, filled either from a fetched UserInfoBean
 * plus a list of phrases or from a SemBean.SuperRecMsgsBean. popQuickRecSuccess fetches the
 * logged-in user's info on an IO thread and opens the popup on the main thread. The constructor
 * then fills the card through setUserData, setUserDataSEm or both, which set the avatar, name,
 * badges, joined phrases, flow tags and button action and start a spinning animation. A
 * shared-preferences flag decides whether the super-recommend image shows, and every dismiss
 * clears that flag.
 */
package com.briveren.weilian.ui.vip.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.SemBean;
import com.briveren.weilian.model.UserInfoBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.ui.home.activity.UserHomePinActivity2;
import com.briveren.weilian.ui.mine.adapter.FlowTagAdapter;
import com.briveren.weilian.widget.CustomTagFlowLayout;
import com.briveren.weilian.widget.RoundAngleImageView;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.http.ResultResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * 速推成功弹窗
 */
public class QuickRecSuccessPopup extends BasePopupWindow {

  private UserInfoBean mBean;
  private Context mContext;
  private List<String> mWords;
  /**
   * Snapshot of the preference flag taken in the constructor; onDismiss writes false, so every
   * later popup reads false.
   */
  private final boolean firstSuperRec;

  @BindView(R.id.view_pqrs_h_line)
  View viewPqrsHLine;
  @BindView(R.id.flow_qprs_data)
  CustomTagFlowLayout flowQprsData;
  @BindView(R.id.iv_fg_home_quick_bottom_bg)
  ImageView ivFgHomeQuickBottomBg;

  @BindView(R.id.iv_fg_home_quick_anim_img)
  ImageView ivFgHomeQuickAnimImg;

  @BindView(R.id.iv_fg_mine_quick_flash)
  ImageView ivFgMineQuickFlash;

  @BindView(R.id.iv_fg_home_quick_super_recommend)
  ImageView ivFgHomeQuickSuperRecommend;//超级推荐

  @BindView(R.id.iv_fg_home_card_quick_rec)
  ConstraintLayout ivFgHomeCardQuickRec;//超级推荐


  @BindView(R.id.card_pop_quick_success)
  CardView cardPopQuickSuccess;

  @BindView(R.id.tv_pop_quick_btn)
  TextView tvPopQuickBtn;

  @BindView(R.id.iv_pqrs_user_avatar)
  RoundAngleImageView ivAvatar;//用户头像
  @BindView(R.id.tv_pqrs_words)
  TextView tvQuickWords;//用户的话
  @BindView(R.id.tv_pqrs_user_name)
  TextView tvUserName;//用户的姓名
  @BindView(R.id.iv_pqrs_video_auth)
  ImageView ivRealAuth;//用户录像认证
  @BindView(R.id.iv_pqrs_vip_auth)
  ImageView ivVipAuth;//用户VIP认证

  @BindView(R.id.ct_pop_quick_container)
  ConstraintLayout ctContainer;



  /**
   * Returns at once when activity or words is null or words is empty. The observer's error and
   * completion handlers are empty, so a failed request shows nothing.
   */
  public static void popQuickRecSuccess(final Activity activity, final List<String> words) {

    if (activity == null || words == null || words.isEmpty()) {
      return;
    }
    HashMap<String, String> parameters = new HashMap<>();

    // Each session value is sent only when non-empty, so a logged-out state yields an empty
    // parameter map.
    String accountId = SPUtils.getInstance().getString("key_login_accountId");
    String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
    if (!StringUtils.isEmpty(accountId)) {
      parameters.put("accountId", accountId);
    }
    if (!StringUtils.isEmpty(sessionId)) {
      parameters.put("sessionId", sessionId);
    }

    RequestBody body = ApiModel.getRequestBody(parameters);

    ApiModel.getInstance().getUserInfo(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultObserver<ResultResponse<UserInfoBean>>() {
          @Override
          public void onNext(ResultResponse<UserInfoBean> response) {


            int code=response.code;
            // Only response code 100 opens the popup; any other code ends silently.
            if (code != 100) {
              return;
            }
            final UserInfoBean userInfoBean=response.data;

            // The activity can be destroyed while the request is in flight, and the isDestroyed
            // check skips showing the popup on it then.
            if(userInfoBean!=null  && !activity.isDestroyed()){
              new QuickRecSuccessPopup(activity,userInfoBean,words,null,0).showPopupWindow();
            }

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });


  }


  /**
   * Either data source may be null. setUserData runs when bean and words are both non-null.
   * setUserDataSEm runs after it when superRecBean is non-null and overwrites the views both set.
   * pageSource picks the button action inside setUserDataSEm.
   */
  public QuickRecSuccessPopup(Context context, UserInfoBean bean, List<String> words, SemBean.SuperRecMsgsBean superRecBean,int pageSource ) {
    // The bound view fields are read right after this call, so onCreateContentView must already
    // have created and bound the content view by this point.
    super(context);
    mBean = bean;
    mContext = context;
    mWords = words;
    setOutSideDismiss(true);
    setBackPressEnable(true);

    if(mBean!=null && words!=null){
      setUserData();
    }
    if(superRecBean!=null){
      setUserDataSEm(superRecBean,pageSource);
    }

    // Tapping the outer container dismisses the popup, alongside the outside-touch and back-press
    // dismissal enabled above.
    ctContainer.setOnClickListener(view->dismiss());
    //是否首次展示超级推荐
    firstSuperRec = SPUtils.getInstance().getBoolean("key_system_first_Super_rec", true);
    if (firstSuperRec) {
      ivFgHomeQuickSuperRecommend.setVisibility(View.VISIBLE);
    } else {
      ivFgHomeQuickSuperRecommend.setVisibility(View.GONE);
    }


  }

  /**
   * Fills the card from a super-recommend message. clickType 1 opens the user's home page and 2
   * opens a one-to-one chat tagged as coming from home. Every value, including any other, then
   * dismisses the popup.
   */
  private void setUserDataSEm(SemBean.SuperRecMsgsBean bean,int clickType) {
    //1.用户头像
    GlideApp.with(getContext())
        .load(bean.getHeadImg())
        .centerCrop()
        .into(ivAvatar);

    //2.用户姓名
    tvUserName.setText(bean.getNickName());

    //3.真人认证
    String[] array = getContext().getResources().getStringArray(R.array.VideoVerifyStatus);
    String realPersonAuth = bean.getRealPersonAuth();
    // Only the third entry of the VideoVerifyStatus resource shows the real-person badge, so that
    // array needs at least three entries.
    if(TextUtils.equals(realPersonAuth,array[2])){
      ivRealAuth.setVisibility(View.VISIBLE);
    }else{
      ivRealAuth.setVisibility(View.GONE);
    }


    //4.性别
    int sex=0;
    String sex1 = bean.getSex();
    String[] arraySex = getContext().getResources().getStringArray(R.array.SexEnum);
    // Matches either the SexEnum resource entry or the literal Chinese label.
    if (TextUtils.equals(arraySex[1],sex1)||TextUtils.equals(sex1,"女")) {
      sex = 1;
    }else if(TextUtils.equals(arraySex[0],sex1)||TextUtils.equals(sex1,"男")){
      sex = 0;
    }

    //5.四句话
    StringBuilder words = new StringBuilder();
    // Each reason is followed by two spaces, plus one extra pair after the second when there are
    // exactly three. For example a, b, c becomes "a  b    c" after trim.
    int size = bean.getReasons().size();
    String str;
    for (int i = 0; i < size; i++) {
      // The pattern is a literal backslash followed by n, not a newline character, so escaped
      // sequences in the text are removed.
      str = bean.getReasons().get(i).replace("\\n", "");
      words.append(str);
      words.append("  ");
      if (i == 1 && size == 3) {
        //换行
        words.append("  ");
      }
    }
    String wordString = words.toString().trim();
    tvQuickWords.setText(wordString);

    //6.标签个数
    List<String> personalLabel1 = bean.getTags();
    //基础数据
    List<String> labels0 = getBasalDataList(bean);
    // At most the first five tags are kept, and they are appended after the height, weight and
    // constellation entries.
    List<String> labels1 = new ArrayList<>();
    if (personalLabel1 != null) {
      if (personalLabel1.size() > 5) {
        for (int i = 0; i < 5; i++) {
          labels1.add(personalLabel1.get(i));
        }
      } else {
        labels1.addAll(personalLabel1);
      }
    }
    labels0.addAll(labels1);
    FlowTagAdapter flowTagAdapter = new FlowTagAdapter(mContext, labels0, 4);
    flowTagAdapter.setClickAble(false);
    flowQprsData.setAdapter(flowTagAdapter);








    //7.btn
    if (!TextUtils.isEmpty(bean.getButtonName())) {
      tvPopQuickBtn.setText(bean.getButtonName());
    }


    //8.动画
    startQuickRecmAnim(ivFgHomeQuickAnimImg);


    //9，拉起动作
    tvPopQuickBtn.setOnClickListener(view->{
      if(clickType==1){
        String accountId = bean.getAccountId();
        //用户主页
        UserHomePinActivity2.startOtherHomeAct(mContext, accountId, 1);

      }else if(clickType==2){
        String accountId = bean.getAccountId();
        NimP2pIntentBuilder builder = new NimP2pIntentBuilder(mContext, accountId);
        builder.setMsgChatFrom("home");
        builder.startActivity();

      }
      dismiss();

    });

  }

  /**
   * Starts an endless five-second linear spin of the image about its centre. It does so only when
   * the image has no animation or the previous one has ended, so repeat calls do not restart a
   * running spin.
   */
  private void startQuickRecmAnim(ImageView imageView) {
    final Animation anim = imageView.getAnimation();
    if (anim == null || anim.hasEnded()) {
      RotateAnimation headAnimation = new RotateAnimation(
          0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      headAnimation.setDuration(5000L);
      // -1 is Animation.INFINITE, so the spin stops only when onDismiss cancels it.
      headAnimation.setRepeatCount(-1);
      headAnimation.setInterpolator(new LinearInterpolator());
      imageView.startAnimation(headAnimation);
    }

  }

  private void setUserData() {

    //1.用户头像
    List<String> userPhoto = mBean.getUserPhoto();
    // Only the first photo is used; with no photos the avatar is left as the layout set it.
    if (userPhoto != null && !userPhoto.isEmpty()) {
      GlideApp.with(getContext())
          .load(userPhoto.get(0))
          .centerCrop()
          .into(ivAvatar);
    }

    //2.用户姓名
    tvUserName.setText(mBean.getNickName());

    //3.真人认证
    String[] array = getContext().getResources().getStringArray(R.array.VideoVerifyStatus);
    boolean isVideoAuth = TextUtils.equals(mBean.getRealPersonAuthStatus(), array[2]);
    //4.是否是vip
    boolean vipStatus = mBean.isVipStatus();
    if(isVideoAuth){
      ivRealAuth.setVisibility(View.VISIBLE);
    }else{
      ivRealAuth.setVisibility(View.GONE);
    }
    int sex=0;
    String sex1 = mBean.getSex();
    String[] arraySex = getContext().getResources().getStringArray(R.array.SexEnum);
    if (TextUtils.equals(arraySex[1],sex1)||TextUtils.equals(sex1,"女")) {
      sex = 1;
    }else if(TextUtils.equals(arraySex[0],sex1)||TextUtils.equals(sex1,"男")){
      sex = 0;
    }
    // The VIP badge needs both VIP status and sex 0. sex starts at 0 and stays 0 when the value
    // matches neither entry, so a VIP with an unrecognized sex still shows the badge.
    if(vipStatus && sex == 0){
      ivVipAuth.setVisibility(View.VISIBLE);
    }else{
      ivVipAuth.setVisibility(View.GONE);
    }


    //5.四句话
    StringBuilder words = new StringBuilder();
    // Same joining as in setUserDataSEm. mWords is non-null here because the constructor checks it
    // before calling this method.
    int size = mWords.size();
    String str;
    for (int i = 0; i < size; i++) {
      str = mWords.get(i).replace("\\n", "");
      words.append(str);
      words.append("  ");
      if (i == 1 && size == 3) {
        //换行
        words.append("  ");
      }
    }
    String wordString = words.toString().trim();

    tvQuickWords.setText(wordString);


    //8.动画
    startQuickRecmAnim(ivFgHomeQuickAnimImg);



    //6.标签个数
    //基础数据
    FlowTagAdapter flowTagAdapter = new FlowTagAdapter(mContext, getBasalDataList(mBean), 4);
    flowTagAdapter.setClickAble(false);
    flowQprsData.setAdapter(flowTagAdapter);

    List<?> personalLabel = mBean.getPersonalLabel();
    List<Object> labels1 = new ArrayList<>();
    if (personalLabel != null) {
      if (personalLabel.size() > 3) {
        for (int i = 0; i < 3; i++) {
          labels1.add(personalLabel.get(i));
        }
      } else {
        labels1.addAll(personalLabel);
      }
    }



    //7.btn
    tvPopQuickBtn.setOnClickListener(view->dismiss());




  }

  //基础数据
  private List<String> getBasalDataList(UserInfoBean mBean) {
    // Zero height, zero weight and an empty constellation are skipped. For example height 170,
    // weight 0 and constellation Leo give [170cm, Leo].
    List<String> list = new ArrayList<>();
    if (mBean.getHeight() != 0) {
      list.add(mBean.getHeight() + "cm");
    }
    if (mBean.getWeight() != 0) {
      list.add(mBean.getWeight() + "kg");
    }
    String constellation = mBean.getConstellation();
    if (!TextUtils.isEmpty(constellation)) {
      list.add(constellation);
    }
    return list;
  }
  //基础数据
  private List<String> getBasalDataList(SemBean.SuperRecMsgsBean mBean) {
    // Same rules as the UserInfoBean overload, applied to a super-recommend message.
    List<String> list = new ArrayList<>();
    if (mBean.getHeight() != 0) {
      list.add(mBean.getHeight() + "cm");
    }
    if (mBean.getWeight() != 0) {
      list.add(mBean.getWeight() + "kg");
    }
    String constellation = mBean.getConstellation();
    if (!TextUtils.isEmpty(constellation)) {
      list.add(constellation);
    }
    return list;
  }




  @Override
  public View onCreateContentView() {
    View view = createPopupById(R.layout.pop_quick_rec_success_layout);

    // Binds the annotated fields against the inflated layout before returning it, so the
    // constructor and setup methods can use them.
    ButterKnife.bind(this, view);
    return view;
  }


  @Override
  public void onDismiss() {
    // Stops the endless spin started in startQuickRecmAnim so it does not keep running after
    // dismissal.
    if (ivFgHomeQuickAnimImg.getAnimation() != null) {
      ivFgHomeQuickAnimImg.getAnimation().cancel();
    }
    //修改状态
    SPUtils.getInstance().put("key_system_first_Super_rec", false);
    super.onDismiss();
  }

}
