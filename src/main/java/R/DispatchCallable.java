/*
 * Packs many deferred operations into one Callable. The constructor records an integer key and two
 * untyped arguments, and call() casts that pair to whatever the keyed case needs and returns that
 * case's result. Most cases forward to a static helper, usually as (first, second), though a few
 * swap the order. Cases 2 and 3 do their own work: one decodes a byte array into a bitmap, and the
 * other reads a whole URI through a data source and decodes the bytes. Exceptions from the chosen
 * step propagate out of call().
 */
package R;

import android.net.Uri;

import androidx.media3.common.Player;
import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;

import com.google.common.base.Supplier;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import uk.co.valroro.feature.account.data.FriendResponseDto;
import uk.co.valroro.feature.account.data.RequestResponseDto;
import uk.co.valroro.feature.account.domain.FriendAccountRepository;
import uk.co.valroro.feature.account.domain.FriendRequestsRepository;
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem;
import uk.co.valroro.feature.bookmark.data.NetworkIsBookmarked;
import uk.co.valroro.feature.bookmark.domain.Bookmark;
import uk.co.valroro.feature.comment.ui.CommentsViewModel;
import uk.co.valroro.feature.configuration.domain.InMemoryCacheKt$observableCacheInMemory$1;
import uk.co.valroro.feature.deeplink.DeepLinkExecutorImpl;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.EventRsvp;
import uk.co.valroro.feature.folder.ui.player.FolderPlayerConnection;
import uk.co.valroro.feature.group.data.GroupResponseDto;
import uk.co.valroro.feature.group.data.NetworkGetGroup;
import uk.co.valroro.feature.group.domain.Group;
import uk.co.valroro.feature.livestream.data.ObserveAudienceUpdate;
import uk.co.valroro.feature.lms.data.CourseDto;
import uk.co.valroro.feature.lms.data.GetCourse;
import uk.co.valroro.feature.lms.domain.Lesson;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModel;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryVM;
import uk.co.valroro.feature.mention.ui.MultiAutoCompleteTextViewExtKt;
import uk.co.valroro.feature.message.data.UserNewMessageNotificationResponse;
import uk.co.valroro.feature.message.domain.ObserveMessagesNotifications;
import uk.co.valroro.feature.post.data.CreatePost;
import uk.co.valroro.feature.post.data.PollVoteResponseDto;
import uk.co.valroro.feature.post.data.PostResponseDto;
import uk.co.valroro.feature.post.domain.CreatePostOptions;
import uk.co.valroro.feature.post.domain.Post;
import uk.co.valroro.feature.post.domain.PostsRepositoryV2Impl;
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel;
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel;
import uk.co.valroro.feature.post.ui.create.ProcessingPosts;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel;
import uk.co.valroro.feature.preview.domain.GetLinkPreview;
import uk.co.valroro.lib.pubnub.PubNubClient;

public final class DispatchCallable implements Callable {
   /**
    * Fixed at construction; 0 to 27 each have a case, and every other value, negative ones
    * included, falls through to the video loader.
    */
   public final int key;
   /**
    * Untyped arguments that each case casts to its helper's parameter types, so a mismatched pair
    * fails with ClassCastException only when call runs.
    */
   public final Object first;
   public final Object second;

   public DispatchCallable(int key, Object first, Object second) {
      this.key = key;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object call() throws Exception {
      Object second = this.second;
      Object first = this.first;
      // key selects which wrapped call runs
      switch (key) {
         case 0:
            return NetworkIsBookmarked.checkBookmark((Bookmark) first, (NetworkIsBookmarked) second);
         case 1:
            return NetworkGetGroup.mapGroupResponse((GroupResponseDto) first, (NetworkGetGroup) second);
         case 2:
            {
               Supplier executorSupplier = DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE;
               byte[] data = (byte[]) second;
               // Passes the full array length, so every byte of second is decoded into one bitmap.
               return BitmapUtil.decode(data, data.length, null);
            }
         case 3:
            {
               // second holds the URI to load, and the object obtained through first is cast to
               // DefaultDataSource and read.
               Uri uri = (Uri) second;
               Object result = ((DataSourceBitmapLoader) first).b.a();
               DefaultDataSource source;
               try {
                  // A DataSpec built from the URI alone requests the resource from its start with
                  // no length bound.
                  DataSpec spec = new DataSpec(uri);
                  source = (DefaultDataSource) result;
                  source.open(spec);
                  // Starts at 1024 bytes and grows by doubling; a 3000-byte stream fills 1024,
                  // grows to 2048, then to 4096, and stops at 3000 when read returns -1.
                  byte[] buffer = new byte[1024];
                  int read = 0;
                  int length = 0;
                  // read the whole source, doubling the buffer whenever it is full
                  while (read != -1) {
                     // Growing before the read means read is always asked for at least one free
                     // byte, never a zero-length span.
                     if (length == buffer.length) {
                        buffer = Arrays.copyOf(buffer, buffer.length * 2);
                     }
                     read = source.read(buffer, length, buffer.length - length);
                     // -1 marks end of input and must not be added to the count.
                     if (read != -1) {
                        length += read;
                     }
                  }
                  // Trims the buffer to the bytes actually read, so the decoder sees no trailing
                  // zeros.
                  byte[] data = Arrays.copyOf(buffer, length);
                  result = BitmapUtil.decode(data, data.length, null);
               } catch (Throwable e) {
                  ((DefaultDataSource) result).close();
                  // The source was closed on the line above; the original throwable is rethrown
                  // unchanged.
                  throw e;
               }
               // On success the source is closed only after decoding, and the bitmap held in
               // result is returned.
               source.close();
               return result;
            }
         case 4:
            return ObserveMessagesNotifications.mapNotification((UserNewMessageNotificationResponse) first,
                  (ObserveMessagesNotifications) second);
         case 5:
            throw null;
         case 6:
            return GetLinkPreview.fetchPreview((GetLinkPreview) first, (String) second);
         case 7:
            return GetLinkPreview.handleMessage((GetLinkPreview) first, (PubNubClient.Event.Message) second);
         case 8:
            return FriendAccountRepository.mapFriendResponse((FriendResponseDto) first, (FriendAccountRepository) second);
         case 9:
            return FriendRequestsRepository.mapRequestResponse((RequestResponseDto) first, (FriendRequestsRepository) second);
         case 10:
            return CommentsViewModel.attachImage((CommentsViewModel) first, (AttachmentPreviewItem.Image) second);
         case 11:
            return CommentsViewModel.attachVideo((CommentsViewModel) first, (AttachmentPreviewItem.Video) second);
         case 12:
            return InMemoryCacheKt$observableCacheInMemory$1.cacheObservable((AtomicReference) first, (Observable) second);
         case 13:
            {
               PostResponseDto dto = (PostResponseDto) first;
               // Argument order is reversed here: the executor comes from second and the DTO from
               // first.
               return DeepLinkExecutorImpl.openPost((DeepLinkExecutorImpl) second, dto);
            }
         case 14:
            return UpdateEventRsvp.updateRsvp((EventRsvp) first, (Long) second);
         case 15:
            return FolderPlayerConnection.updatePlayer((Player) first, (Boolean) second);
         case 16:
            return ObserveAudienceUpdate.parseAudience((Gson) first, (PubNubClient.Event.Message) second);
         case 17:
            return GetCourse.mapCourse((GetCourse) first, (CourseDto.Response) second);
         case 18:
            return LessonDetailsViewModel.loadLesson((LessonDetailsViewModel) first, (Lesson) second);
         case 19:
            return MembersDirectoryVM.searchMembers((MembersDirectoryVM) first, (String) second);
         case 20:
            return MultiAutoCompleteTextViewExtKt.tokenize((char[]) first, (CharSequence) second);
         case 21:
            return CreatePost.createPost((CreatePost) first, (CreatePostOptions) second);
         case 22:
            return PostsRepositoryV2Impl.applyPollVote((PostsRepositoryV2Impl) first, (PollVoteResponseDto) second);
         case 23:
            return PostCommandViewModel.applyCommand((Integer) first, (Post) second);
         case 24:
            {
               PostOnWallViewModel model = (PostOnWallViewModel) first;
               // Reversed again: the state from second goes first and the view model from first
               // goes second.
               return PostOnWallViewModel.submitState((PostOnWallViewModel.State) second, model);
            }
         case 25:
            return ProcessingPosts.removeProcessing((ProcessingPosts) first, (String) second);
         case 26:
            {
               SingleMap map = (SingleMap) second;
               // The Group comes from first and the SingleMap from second.
               return GroupFeedViewModel.observeGroupFeed((Group) first, map);
            }
         case 27:
            return GroupFeedViewModel.refreshFeed((GroupFeedViewModel) first, (String) second);
         // Key 28 and every unlisted key load the post video, with first as the view model and
         // second as the post.
         default:
            return PostVideoPlayerViewModel.loadVideo((PostVideoPlayerViewModel) first, (Post) second);
      }
   }
}
