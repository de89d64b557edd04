/*
 * Shows a short-lived banner popup for an incoming chat message, a batch of messages or a system
 * push, filling the nickname, avatar and text from whichever setter is called. The instance
 * registers with OnPayObserver when built and unregisters in onDismiss, and isHasMessagePopShowing
 * relies on that registration to detect a live popup. A touch listener on the content area
 * dismisses on an upward swipe, or opens the message tab or the sender's chat on a tap. The
 * background, the "new" badge and whether scroll shows anything depend on
 * ClubPopupWindowNew.isHasClubPopShowing(). The avatar is blurred unless a stored preference
 * grants the visit right.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.utils.DensityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.listener.OnPayObserver;
import com.briveren.weilian.listener.OnPayResultListener;
import com.briveren.weilian.model.PushContentBean;
import com.briveren.weilian.nimkit.NimP2pIntentBuilder;
import com.briveren.weilian.nimkit.extension.GiftAttachment;
import com.briveren.weilian.nimkit.extension.SendWeChatAttachment;
import com.briveren.weilian.nimkit.extension.ShockAttachment;
import com.briveren.weilian.nimkit.extension.SnapChatAttachment;
import com.briveren.weilian.nimkit.extension.WalletAttachment;
import com.briveren.weilian.nimkit.extension.WalletTipsAttachment;
import com.briveren.weilian.nimkit.extension.WxAlertAttachment;
import com.briveren.weilian.ui.home.FlipperUtils;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.vip.popup.ClubPopupWindowNew;
import com.briveren.weilian.widget.library.base.glide.GlideApp;
import com.briveren.weilian.widget.library.base.glide.GlideRequest;
import com.briveren.weilian.widget.library.utils.DrawableGetUtil;
import com.briveren.weilian.widget.library.utils.NumberUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements OnPayResultListener only so it can sit in OnPayObserver's listener list; onPaySucceed
 * does nothing.
 */
public class MessagePopup extends BasePopupWindow implements OnPayResultListener {
	
	/**
	 * Scans the pay-result listeners for any MessagePopup instance. Because each popup registers
	 * in its constructor and unregisters in onDismiss, a hit means some popup has been built and
	 * not yet dismissed, for example to avoid stacking a second banner.
	 */
	public static boolean isHasMessagePopShowing() {
		List<OnPayResultListener> payListeners = OnPayObserver.getPayResultListeners();
		if(payListeners.isEmpty()) {
			return false;
		}
		for (int i = 0; i < payListeners.size(); i++) {
			OnPayResultListener onPayResultListener = payListeners.get(i);
			if (onPayResultListener instanceof MessagePopup) {
				return true;
			}else {
				continue;
			}
		}
		return false;
	}
	
	@BindView(R.id.iv_pop_message_head)
	HeadImageView ivPopMessageHead;
	@BindView(R.id.iv_pop_message_verify_state)
	ImageView ivPopMessageVerifyState;
	@BindView(R.id.tv_pop_message_nickname)
	TextView tvPopMessageNickname;
	@BindView(R.id.tv_pop_message_content)
	TextView tvPopMessageContent;
	@BindView(R.id.vf_pop_message_content)
	ViewFlipper vfPopMessageContent;
	@BindView(R.id.iv_pop_message_new)
	ImageView ivPopMessageNew;
	@BindView(R.id.ctl_pop_message_content)
	ConstraintLayout ctlPopMessageContent;
	@BindView(R.id.cl_pop_message)
	ConstraintLayout ctlPopMessage;
	
	private Context mContext;
	
	/**
	 * Texts cycled by the ViewFlipper; created only in setMessageList, so addMessageData must not
	 * run before it.
	 */
	private List<SpannableString> msgContent;
	
	/**
	 * Set only by setSystem; when non-null, a tap switches MainActivity to the message tab instead
	 * of opening a chat.
	 */
	private PushContentBean pushBean;
	/**
	 * Message whose session a tap opens; the tap path reads msg.getSessionId() without a null
	 * check, so one of the message setters must run before the user can tap.
	 */
	private IMMessage msg;
	
	public MessagePopup(Context context) {
		super(context);
		mContext = context;
		setAlignBackground(true);
		setOutSideTouchable(true);
		setOutSideDismiss(false);
		setClipChildren(false);
		setBackgroundColor(Color.parseColor("#00000000"));
		// The bound views are used right after super(context), so they must already be bound by
		// onCreateContentView by this point.
		setFlipperInfo();
		
		// Registration marks this popup as live for isHasMessagePopShowing until onDismiss removes
		// it.
		OnPayObserver.registerPayResultTarget(this);
		// Returning true for every action, including ACTION_DOWN, keeps this view receiving the
		// rest of the gesture so the ACTION_UP logic runs.
		ctlPopMessageContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int x = (int) event.getX();
				int y = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The down Y is the reference point for measuring the swipe on release.
					mTouchDownY = y;
					Log.e("event", " onTouchEventDOWN    x:  " + x + "  y:  " + y);
					break;
				case MotionEvent.ACTION_MOVE:

					mLastTouchX = x;
					mLastTouchY = y;
					break;
				case MotionEvent.ACTION_UP:
					mLastTouchY = y;
					Log.e("event", " onTouchEventUP    x:  " + x + "  y:  " + y + " Scrolly:  " + (mLastTouchY - mTouchDownY));
					// Positive when the finger moved up: down at y=300 and up at y=150 gives 150,
					// which exceeds 100 and dismisses without opening anything.
					int valueY = mTouchDownY - mLastTouchY;

					// swipe up dismisses the popup
					if (valueY > 100) {
						MessagePopup.this.dismiss();
						return true;
					}

					// Any release that is not an upward swipe of more than 100 px counts as a tap.
					boolean clubPopupWindowShow = ClubPopupWindowNew.isHasClubPopShowing();
					if (pushBean != null) {
						if (mContext instanceof MainActivity) {
							((MainActivity) mContext).displayMsgTab(1,false);
						}
						MessagePopup.this.dismiss();
					} else {
						// While the club popup is showing, a tap only dismisses and does not open
						// the chat.
						if (!clubPopupWindowShow) {
							new NimP2pIntentBuilder(mContext, msg.getSessionId()).startActivity();
						}
						MessagePopup.this.dismiss();
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
	}
	/**
	 * Y of the last ACTION_DOWN, in the content view's own coordinates.
	 */
	private int mTouchDownY;

	private int mLastTouchX;
	private int mLastTouchY;
	/**
	 * Fills the banner for a system push: the push title as content, a fixed label as nickname,
	 * and the push's avatar image. A null bean leaves the title and URL null rather than failing.
	 */
	public void setSystem(PushContentBean pushBean){
		this.pushBean = pushBean;
		boolean clubPopupWindowShow = ClubPopupWindowNew.isHasClubPopShowing();
		if (clubPopupWindowShow) {
			DrawableGetUtil.setBackground(DrawableGetUtil
					.getNeedDrawable(DensityUtils.dip2px(mContext, 10), new int[]{
							Color.parseColor("#5D3AE7"),
							Color.parseColor("#C05FF1")
					}),ctlPopMessageContent);
		} else {
			DrawableGetUtil.setBackground(DrawableGetUtil
					.getNeedDrawable(DensityUtils.dip2px(mContext, 10), new int[]{
							Color.parseColor("#FE377B"),
							Color.parseColor("#FF5D47")
					}),ctlPopMessageContent);
			ivPopMessageNew.setVisibility(View.GONE);
		}
		// These three values come from the push bean, falling back to null when none was given.
		String msg = pushBean == null ? null : pushBean.getTitle();
		String headUrl = pushBean == null ? null : pushBean.getAvatarGif();
		String checkVisited = pushBean == null ? null : pushBean.getCheckVisited();
		tvPopMessageContent.setText(msg);
		tvPopMessageNickname.setText("系统通知");
		boolean visitOtherRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
		// The right comes from either the stored login flag or the push's checkVisited value,
		// parsed with a false default, so a missing or unparsable value keeps the blur.
		visitOtherRight = visitOtherRight || NumberUtils.parseBoolean(checkVisited,false);
		GlideRequest<Drawable> glideRequest = GlideApp.with(mContext).load(headUrl).centerCrop();
		if(visitOtherRight){
			glideRequest.into(ivPopMessageHead);
		}else{
			// Without the visit right the avatar is loaded with a radius-25 blur.
			glideRequest.transform(new SupportRSBlurTransformation(25)).into(ivPopMessageHead);
		}

		// Posting on the content view schedules the dismiss on the UI thread 3000 ms after the
		// content is set.
		tvPopMessageContent.postDelayed(this::dismiss,3000);
	}

	/**
	 * Fills the banner for one chat message: background, avatar, sender nickname and a text digest
	 * chosen by message type. It then schedules its own dismiss after 3000 ms.
	 */
	public void setMessage(IMMessage message) {
		msg = message;
		boolean clubPopupWindowShow = ClubPopupWindowNew.isHasClubPopShowing();
		if (clubPopupWindowShow) {
			// Messages carrying a SendWeChatAttachment get a fixed image background in both
			// branches; others get one of two gradients depending on whether the club popup is
			// showing.
			if(message.getAttachment() instanceof SendWeChatAttachment){
				ctlPopMessageContent.setBackgroundResource(R.mipmap.bg_msg_notice_wechat);
			}else{
				DrawableGetUtil.setBackground(DrawableGetUtil
						.getNeedDrawable(DensityUtils.dip2px(mContext, 10), new int[]{
								Color.parseColor("#5D3AE7"),
								Color.parseColor("#C05FF1")
						}),ctlPopMessageContent);
			}
		} else {
			if(message.getAttachment() instanceof SendWeChatAttachment){
				ctlPopMessageContent.setBackgroundResource(R.mipmap.bg_msg_notice_wechat);
			}else{
				DrawableGetUtil.setBackground(DrawableGetUtil
						.getNeedDrawable(DensityUtils.dip2px(mContext, 10), new int[]{
								Color.parseColor("#FE377B"),
								Color.parseColor("#FF5D47")
						}),ctlPopMessageContent);
			}
			ivPopMessageNew.setVisibility(View.GONE);
		}
		// The avatar is only loaded when the user-info provider already knows the sender;
		// otherwise the head view keeps whatever it showed before.
		UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
		if (userInfo != null) {
			String headUrl = userInfo.getAvatar();
			boolean visitOtherRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
			GlideRequest<Drawable> glideRequest = GlideApp.with(mContext).load(headUrl).centerCrop();
			if(visitOtherRight){
				glideRequest.into(ivPopMessageHead);
			}else{
				glideRequest.transform(new SupportRSBlurTransformation(25)).into(ivPopMessageHead);
			}
		}
		tvPopMessageNickname.setText(message.getFromNick());
		// For custom messages the digest is first run through emoji parsing, then replaced by the
		// Html.fromHtml result when non-null, so markup in a digest such as the gift one is
		// rendered rather than shown raw. Unknown attachments give a null digest and leave an
		// empty text.
		if (message.getMsgType() == MsgTypeEnum.custom) {
			CharSequence text = getDigestOfAttachment(message, message.getAttachment());
			String content = text == null ? "" : text.toString();
			MoonUtil.identifyFaceExpressionAndTags(mContext, tvPopMessageContent, content, ImageSpan.ALIGN_BOTTOM, 0.45f);
			if (text != null) {
				tvPopMessageContent.setText(Html.fromHtml(text.toString()));
			}
		} else if (message.getMsgType() == MsgTypeEnum.text) {
			//表情显示
			MoonUtil.identifyFaceExpressionAndTags(mContext, tvPopMessageContent, msg.getContent(), ImageSpan.ALIGN_BOTTOM, 0.45f);
		} else if (message.getMsgType() == MsgTypeEnum.audio) {
			tvPopMessageContent.setText("[语音]");
		} else if (message.getMsgType() == MsgTypeEnum.image) {
			tvPopMessageContent.setText("[图片]");
		} else if (message.getMsgType() == MsgTypeEnum.location) {
			tvPopMessageContent.setText("[位置]");
		} else {
			// For any other type the push text stored on the message is shown as is.
			String pushContent = message.getPushContent();
			tvPopMessageContent.setText(pushContent);
		}

		tvPopMessageContent.postDelayed(this::dismiss,3000);
	}
	
	/**
	 * Same fill as setMessage, but it runs only while the club popup is showing. It also shows the
	 * popup itself before scheduling the 3000 ms dismiss, so outside that state the call changes
	 * nothing and nothing appears.
	 */
	public void scroll(IMMessage message) {
		msg = message;
		boolean clubPopupWindowShow = ClubPopupWindowNew.isHasClubPopShowing();
		if (clubPopupWindowShow) {
			ivPopMessageNew.setVisibility(View.GONE);
			UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());
			if (userInfo != null) {
				String headUrl = userInfo.getAvatar();
				boolean visitOtherRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
				GlideRequest<Drawable> glideRequest = GlideApp.with(mContext).load(headUrl).centerCrop();
				if(visitOtherRight){
					glideRequest.into(ivPopMessageHead);
				}else{
					glideRequest.transform(new SupportRSBlurTransformation(25)).into(ivPopMessageHead);
				}
			}
			tvPopMessageNickname.setText(message.getFromNick());
			if (message.getMsgType() == MsgTypeEnum.custom) {
				CharSequence text = getDigestOfAttachment(message, message.getAttachment());
				String content = text == null ? "" : text.toString();
				MoonUtil.identifyFaceExpressionAndTags(mContext, tvPopMessageContent, content, ImageSpan.ALIGN_BOTTOM, 0.45f);
				if(text!=null) {
					tvPopMessageContent.setText(Html.fromHtml(text.toString()));
				}
			}else if(message.getMsgType() == MsgTypeEnum.text){
				//表情显示
				MoonUtil.identifyFaceExpressionAndTags(mContext, tvPopMessageContent, message.getContent(), ImageSpan.ALIGN_BOTTOM, 0.45f);
			}else if(message.getMsgType() == MsgTypeEnum.audio){
				tvPopMessageContent.setText("发来了语音");
			}else {
				String pushContent = message.getPushContent();
				tvPopMessageContent.setText(pushContent);
			}
			showPopupWindow();

			tvPopMessageContent.postDelayed(this::dismiss,3000);
		}
	}
	
	/**
	 * Starts a flipper banner from a batch: the first message supplies the sender, avatar and chat
	 * target, and every message's content becomes one flipper page. The list must be non-empty,
	 * and the provider must return user info for the first session, since both are read without
	 * checks.
	 */
	public void setMessageList(List<IMMessage> list) {
		ivPopMessageNew.setVisibility(View.GONE);
		tvPopMessageContent.setVisibility(View.VISIBLE);
		msg = list.get(0);
		final String url = NimUIKit.getUserInfoProvider().getUserInfo(msg.getSessionId()).getAvatar();
		tvPopMessageNickname.setText(msg.getFromNick());
		boolean visitOtherRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
		GlideRequest<Drawable> glideRequest = GlideApp.with(mContext).load(url).centerCrop();
		if(visitOtherRight){
			glideRequest.into(ivPopMessageHead);
		}else{
			glideRequest.transform(new SupportRSBlurTransformation(25)).into(ivPopMessageHead);
		}
		msgContent = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// Emoticons are turned into image spans at a 0.6 scale for the flipper pages.
			SpannableString str = MoonUtil.replaceEmoticons(mContext,list.get(i).getContent(), 0.6f, 0);
			msgContent.add(str);
		}
		// Hands the full list to the flipper helper, which rebuilds its pages from msgContent.
		FlipperUtils.flipTextSwitchData(mContext,vfPopMessageContent,msgContent);
	}
	
	/**
	 * Appends one more message to the running flipper and updates the header from it. It depends
	 * on msgContent created by setMessageList, and the plain content TextView is hidden so only
	 * the flipper shows.
	 */
	public void addMessageData(IMMessage msg) {
		ivPopMessageNew.setVisibility(View.GONE);
		tvPopMessageContent.setVisibility(View.GONE);
		final String url = NimUIKit.getUserInfoProvider().getUserInfo(msg.getSessionId()).getAvatar();
		MoonUtil.identifyFaceExpression(mContext,tvPopMessageContent,msg.getContent(),ImageSpan.ALIGN_BOTTOM);
		tvPopMessageNickname.setText(msg.getFromNick());
		boolean visitOtherRight = SPUtils.getInstance().getBoolean("key_login_visit_other_right", false);
		GlideRequest<Drawable> glideRequest = GlideApp.with(mContext).load(url).centerCrop();
		if(visitOtherRight){
			glideRequest.into(ivPopMessageHead);
		}else{
			glideRequest.transform(new SupportRSBlurTransformation(25)).into(ivPopMessageHead);
		}
		SpannableString str = MoonUtil.replaceEmoticons(mContext,msg.getContent(), 0.6f, 0);
		
		msgContent.add(str);
		FlipperUtils.flipTextSwitchData(mContext,vfPopMessageContent,msgContent);
	}
	
	/**
	 * Inflates the banner layout and binds the annotated view fields to it before the constructor
	 * touches them.
	 */
	@Override
	public View onCreateContentView() {
		View view = createPopupById(R.layout.pop_message_layout);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
		return super.setBackPressEnable(backPressEnable);
	}
	
	/**
	 * Stopping the flipper halts its 2000 ms auto-cycle, and unregistering makes
	 * isHasMessagePopShowing stop counting this popup.
	 */
	@Override
	public void onDismiss() {
		super.onDismiss();
		
		vfPopMessageContent.stopFlipping();
		
		OnPayObserver.unRegisterPayResultTarget(this);
	}
	
	/**
	 * set message flipper info
	 */
	private void setFlipperInfo() {
		// With auto-start, the flipper begins cycling every 2000 ms as soon as it is attached,
		// with no explicit startFlipping call.
		vfPopMessageContent.setFlipInterval(2000);
		vfPopMessageContent.setAutoStart(true);
		vfPopMessageContent.setInAnimation(getFlipperAnimation(true));
		vfPopMessageContent.setOutAnimation(getFlipperAnimation(false));
	}
	
	/**
	 * Builds the flipper page transitions. The incoming page slides up from two of its own heights
	 * below while fading in over 1000 ms. The outgoing page slides up by 1.2 of its height while
	 * fading out over 500 ms, so the new page overlaps the old one's exit.
	 */
	private Animation getFlipperAnimation(boolean isIn) {
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(isIn ? 1000 : 500);
		TranslateAnimation translateAnimation;
		AlphaAnimation alphaAnimation;
		if (isIn) {
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			// Fill before and after hold the start and end positions outside the animation's
			// active time, so a page does not jump while waiting or after finishing.
			translateAnimation.setFillEnabled(true);
			translateAnimation.setFillAfter(true);
			translateAnimation.setFillBefore(true);
			alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		} else {
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.2f);
			translateAnimation.setFillEnabled(true);
			translateAnimation.setFillAfter(true);
			translateAnimation.setFillBefore(true);
			alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		}
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		
		return animationSet;
	}
	
	/**
	 * Entry animation: over 300 ms, linear, the banner drops in from 0.4 of its own height above
	 * while its alpha rises from 0.8 to 1.
	 */
	@Override
	protected Animation onCreateShowAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.4f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		
		final AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
		// 设置动画执行的时间  
		animationSet.setDuration(300);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		
		return animationSet;
	}
	
	/**
	 * Exit animation mirrors the entry: over 300 ms the banner rises by 0.4 of its height while
	 * its alpha falls from 1 to 0.8.
	 */
	@Override
	protected Animation onCreateDismissAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.4f);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.8f);
		// 设置动画执行的时间  
		animationSet.setDuration(300);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		
		return animationSet;
	}
	
	/**
	 * 获取消息摘要
	 */
	private CharSequence getDigestOfAttachment(IMMessage message, MsgAttachment attachment) {
		// Maps a custom attachment to a short label for the banner, returning null for any
		// attachment type not listed so callers fall back to empty text.
		String fromAccount = message.getFromAccount();
		String userAccountId = MyApplication.getUserAccountId();
		// Whether the current user sent the message; this changes only the WxAlertAttachment and
		// ShockAttachment labels.
		boolean isSelf = TextUtils.equals(userAccountId,fromAccount);
		if (attachment instanceof WalletAttachment) {
			return "[红包]";
		} else if (attachment instanceof WalletTipsAttachment) {
			int type = ((WalletTipsAttachment) attachment).getTipsType();
			if(type == 1) {
				return "[红包已被领取]";
			}else {
				return "[红包已自动领取]";
			}
		} else if (attachment instanceof SnapChatAttachment) {
			return "[阅后即焚]";
		}else if(attachment instanceof GiftAttachment){
			GiftAttachment giftAttachment = (GiftAttachment) attachment;
			String giftName = giftAttachment.getGiftName();
			// This digest contains a font tag, which is why the callers pass custom digests
			// through Html.fromHtml. Both isSelf branches below return the same string.
			StringBuilder sb = new StringBuilder("<font color='#ffffff'>[礼物]</font>");
			sb.append(giftName);
			if(isSelf){
				return sb.toString();
			}else{
				return sb.toString();
			}
		}else if(attachment instanceof WxAlertAttachment){
			if(isSelf){
				return "[警告]";
			}else {
				return "[提示]";
			}
		}else if(attachment instanceof ShockAttachment){
			ShockAttachment shockAttachment = (ShockAttachment) attachment;
			int sex = shockAttachment.getSex();
			if(isSelf){
				return "发送了一个窗口震动";
			}else {
				// For messages from others, sex value 1 picks the first label and any other value
				// picks the second.
				return sex==1?"[他发来一个窗口震动]":"[她发来一个窗口震动]";
			}
		}else if(attachment instanceof SendWeChatAttachment){
			return "发来了微信号";
		}
		return null;
	}

	/**
	 * Required by OnPayResultListener; payment results have no effect on the banner.
	 */
	@Override
	public void onPaySucceed(String orderNo) {

	}
}
