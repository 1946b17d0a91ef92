package app.bindings;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.CommentsRepository;
import uk.co.valroro.lib.pubnub.PubNubClient;

/**
 * A wrapper that delegates presence status handling to
 * {@code CommentsRepository.handlePresence(...)}. This function receives a
 * {@link PubNubClient.Event.Presence} and routes it through the repository
 * along with the provided {@link Observable}, repository instance, channel name,
 * and enabled flag.
 */
public final class CommentPresenceFunction implements Function1 {
  /**
   * Unlike the key-based wrappers, this class always runs the same call, with the stored
   * observable, repository, channel and enabled flag in that order.
   */
  public final Observable observable;
  public final CommentsRepository repository;
  public final String channel;
  public final boolean enabled;



  public CommentPresenceFunction(Observable observable, CommentsRepository repository, String channel, boolean enabled) {
    this.observable = observable;
    this.repository = repository;
    this.channel = channel;
    this.enabled = enabled;
  }

  @Override
  public final Object invoke(Object value) {
    // Any event other than a presence event fails this cast before the repository is called.
    PubNubClient.Event.Presence presence = (PubNubClient.Event.Presence) value;
    return CommentsRepository.handlePresence(observable, repository, channel, enabled, presence);
  }
}
