/*
 * Serves as the menu item click listener for six screens: the archive folder fragment, a folder
 * player menu through a navigation handler, conversation creation, the notification centre
 * presenter, home and the wall feed. The boolean each handler returns goes straight back to the
 * menu framework, which reads it as whether the click was consumed.
 */
package uk.co.valroro.feature.folder.ui.main;

import android.view.MenuItem;

import uk.co.valroro.feature.deeplink.NavigationHandler;
import uk.co.valroro.feature.folder.ui.player.FolderPlayerMenuItemInflator;
import uk.co.valroro.feature.message.ui.ConversationCreateFragment;
import uk.co.valroro.feature.notification.ui.NotificationCentreFragment;
import uk.co.valroro.feature.post.ui.home.HomeFragment;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedFragment;

// Menu click listener that forwards to the handler selected by kind.
public final class ArchiveFolderMenuItemListener implements MenuItem.OnMenuItemClickListener {
  public final int kind;

  public final Object target;

  public ArchiveFolderMenuItemListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    int kind = this.kind;
    Object target = this.target;
    // Kinds 0 to 4 are explicit; any other value is treated as a wall feed target, so the target
    // must then be a WallFeedFragment or the cast throws on the first click.
    switch (kind) {
      case 0:
          ArchiveFolderFragment archiveFolderFragment = (ArchiveFolderFragment) target;
          return ArchiveFolderFragment.handleMenuItemClick(archiveFolderFragment, item);
      case 1:
          NavigationHandler navigationHandler = (NavigationHandler) target;
          return FolderPlayerMenuItemInflator.handleMenuItemClick(navigationHandler, item);
      case 2:
          ConversationCreateFragment conversationCreateFragment = (ConversationCreateFragment) target;
          return ConversationCreateFragment.handleMenuItemClick(conversationCreateFragment, item);
      case 3:
          NotificationCentreFragment.Presenter presenter = (NotificationCentreFragment.Presenter) target;
          return NotificationCentreFragment.Presenter.handleMenuItemClick(presenter, item);
      case 4:
          HomeFragment homeFragment = (HomeFragment) target;
          return HomeFragment.handleMenuItemClick(homeFragment, item);
      default:
          WallFeedFragment wallFeedFragment = (WallFeedFragment) target;
          return WallFeedFragment.handleMenuItemClick(wallFeedFragment, item);
    }
  }
}
