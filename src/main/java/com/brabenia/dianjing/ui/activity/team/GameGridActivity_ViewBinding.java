/*
 * Butter Knife view binding for GameGridActivity. It finds the grid and OK button under the given
 * root, or under the decor view by default, and assigns them to the activity. unbind nulls both
 * fields. A second unbind throws because the target is already cleared.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class GameGridActivity_ViewBinding implements Unbinder {
  private GameGridActivity target;

  public GameGridActivity_ViewBinding(GameGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameGridActivity_ViewBinding(GameGridActivity target, View source) {
    this.target = target;

    target.gvGames = Utils.findRequiredViewAsType(source, R.id.gv_games, "field 'gvGames'", GridView.class);
    target.btOK = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOK'", Button.class);

  }

  @Override
  public void unbind() {
    GameGridActivity target = this.target;
    if (target == null) {
      // The target is nulled on the first unbind, so reaching this means the bindings were already
      // cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.gvGames = null;
    target.btOK = null;
  }
}
