/*
 * Bundles an owner, a channel name and a boolean flag into a one-argument function; invoke casts
 * its input according to key and hands it, with those three captured values, to a repository or
 * view model helper.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.CommentsRepository;
import uk.co.valroro.feature.comment.ui.CommentsViewModel;
import uk.co.valroro.lib.pubnub.PubNubClient;

/**
 * A wrapper to execute various static methods from {@link CommentsRepository} and {@link CommentsViewModel}.
 */
public final class CommentChannelFunction implements Function1 {
  public final int key;
  public final Object owner;
  public final String channel;
  public final boolean enabled;



  public CommentChannelFunction(String channel, boolean enabled, int key, Object owner) {
    this.key = key;
    this.owner = owner;
    this.channel = channel;
    this.enabled = enabled;
  }

  @Override
  public final Object invoke(Object value) {
    // owner must be a CommentsRepository for keys 0 and 1 and a CommentsViewModel for any other
    // key, or the cast throws ClassCastException.
    switch (key) {
      case 0:
        {
          PubNubClient.Event event = (PubNubClient.Event) value;
          return CommentsRepository.handleChannelEvent((CommentsRepository) owner, channel, enabled, event);
        }
      case 1:
        {
          PubNubClient.Event.Message message = (PubNubClient.Event.Message) value;
          return CommentsRepository.handleChannelMessage((CommentsRepository) owner, channel, enabled, message);
        }
      default:
        {
          Integer count = (Integer) value;
          return CommentsViewModel.onChannelCount((CommentsViewModel) owner, channel, enabled, count);
        }
    }

  }
}
