/*
 * Offers a choice between camera and gallery and reports the choice through OnImagePickerListener.
 * Each option calls its listener method, if a listener is set, and then dismisses the popup, so
 * the listener runs while the popup is still showing.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briveren.weilian.R;

import razerdp.basepopup.BasePopupWindow;

public class ImagePickerPop extends BasePopupWindow {
  private TextView tvCamera;
  private TextView tvGallery;
  /**
   * The listener is optional. If none is set, either option simply closes the popup.
   */
  private OnImagePickerListener onImagePickerListener;

  public ImagePickerPop(Context context) {
    super(context);

    builderView();
  }

  public OnImagePickerListener getOnImagePickerListener() {
    return onImagePickerListener;
  }

  public void setOnImagePickerListener(OnImagePickerListener onImagePickerListener) {
    this.onImagePickerListener = onImagePickerListener;
  }

  private void builderView() {
    tvCamera = (TextView) findViewById(R.id.tv_pop_image_picker_camera);
    tvGallery = (TextView) findViewById(R.id.tv_pop_image_picker_gallery);

    tvCamera.setOnClickListener(v -> {
      if (onImagePickerListener != null) {
        onImagePickerListener.onOpenCamera();
      }
      dismiss();
    });
    tvGallery.setOnClickListener(v -> {
      if (onImagePickerListener != null) {
        onImagePickerListener.onOpenGallery();
      }
      dismiss();
    });
  }

  @Override
  public View onCreateContentView() {
    return createPopupById(R.layout.pop_image_picker_layout);
  }


  /**
   * These are the callbacks for the two options, and each tap calls exactly one of them.
   */
  public interface OnImagePickerListener {
    void onOpenCamera();

    void onOpenGallery();
  }
}
