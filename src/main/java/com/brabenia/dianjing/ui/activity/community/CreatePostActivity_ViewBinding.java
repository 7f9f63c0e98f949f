/*
 * Populates CreatePostActivity's fields by id under a root view: back icon, title label, title and
 * content inputs, sortable nine-photo grid, genre radio group, tag label and publish button.
 * unbind clears all of these fields. No listeners are attached here.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.brabenia.dianjing.R;

public class CreatePostActivity_ViewBinding implements Unbinder {
  private CreatePostActivity target;

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target) {
    // The root is the decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // mPhotosSnpl is found under id pic and cast to BGASortableNinePhotoLayout; a different widget
    // class at that id makes the cast check throw IllegalStateException.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.rgGenre = Utils.findRequiredViewAsType(source, R.id.rg_genre, "field 'rgGenre'", RadioGroup.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.btPublish = Utils.findRequiredViewAsType(source, R.id.bt_publish, "field 'btPublish'", Button.class);
  }

  @Override
  public void unbind() {
    CreatePostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of running twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.mPhotosSnpl = null;
    target.rgGenre = null;
    target.tvTag = null;
    target.btPublish = null;
  }
}
