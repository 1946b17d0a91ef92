/*
 * Dagger factory for PostsConverter, which needs a subscription lookup plus ten mappers: images,
 * hashtags, links, buttons, friends, attachments, paging metadata, mentions, polls and videos. It
 * stores eleven providers and resolves every one inside get(). Unlike the posts repository
 * factories, it hands no Provider on to the object it builds. newInstance is the single place the
 * constructor is called and can also build a converter by hand.
 */
package uk.co.valroro.feature.post.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.data.FriendMapper;
import uk.co.valroro.feature.button.data.ActionButtonMapper;
import uk.co.valroro.feature.hashtag.data.HashtagIndicesMapper;
import uk.co.valroro.feature.image.data.ImageMapper;
import uk.co.valroro.feature.link.data.ExternalLinkMapper;
import uk.co.valroro.feature.mention.data.MentionIndicesMapper;
import uk.co.valroro.feature.paywall.data.GetRequiredSubscription;
import uk.co.valroro.feature.poll.data.PollMapper;
import uk.co.valroro.feature.post.data.PostAttachmentDto;
import uk.co.valroro.feature.video.data.VideoMapper;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostsConverter_Factory implements Factory<PostsConverter> {
  /**
   * The eleven providers mirror the PostsConverter constructor parameters one for one and in the
   * same order.
   */
  private final Provider<GetRequiredSubscription> subscriptionProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<HashtagIndicesMapper> hashtagIndicesMapperProvider;

  private final Provider<ExternalLinkMapper> externalLinkMapperProvider;

  private final Provider<ActionButtonMapper> actionButtonMapperProvider;

  private final Provider<FriendMapper> friendMapperProvider;

  private final Provider<PostAttachmentDto.Mapper> postAttachmentMapperProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  private final Provider<MentionIndicesMapper> mentionIndicesMapperProvider;

  private final Provider<PollMapper> pollMapperProvider;

  private final Provider<VideoMapper> videoMapperProvider;

  /**
   * Only stores providers. Nothing is resolved here, so creating the factory builds no mapper.
   */
  public PostsConverter_Factory(Provider<GetRequiredSubscription> subscriptionProvider,
      Provider<ImageMapper> imageMapperProvider,
      Provider<HashtagIndicesMapper> hashtagIndicesMapperProvider,
      Provider<ExternalLinkMapper> externalLinkMapperProvider,
      Provider<ActionButtonMapper> actionButtonMapperProvider,
      Provider<FriendMapper> friendMapperProvider,
      Provider<PostAttachmentDto.Mapper> postAttachmentMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<MentionIndicesMapper> mentionIndicesMapperProvider,
      Provider<PollMapper> pollMapperProvider, Provider<VideoMapper> videoMapperProvider) {
    this.subscriptionProvider = subscriptionProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.hashtagIndicesMapperProvider = hashtagIndicesMapperProvider;
    this.externalLinkMapperProvider = externalLinkMapperProvider;
    this.actionButtonMapperProvider = actionButtonMapperProvider;
    this.friendMapperProvider = friendMapperProvider;
    this.postAttachmentMapperProvider = postAttachmentMapperProvider;
    this.metaMapperProvider = metaMapperProvider;
    this.mentionIndicesMapperProvider = mentionIndicesMapperProvider;
    this.pollMapperProvider = pollMapperProvider;
    this.videoMapperProvider = videoMapperProvider;
  }

  @Override
  public PostsConverter get() {
    // Resolves all eleven providers on every call and builds a new converter. Whether the mappers
    // are shared between calls depends on their own bindings, not on this factory. Every parameter
    // has a distinct type, so swapped arguments would fail to compile rather than wire the wrong
    // mapper.
    return newInstance(subscriptionProvider.get(), imageMapperProvider.get(), hashtagIndicesMapperProvider.get(), externalLinkMapperProvider.get(), actionButtonMapperProvider.get(), friendMapperProvider.get(), postAttachmentMapperProvider.get(), metaMapperProvider.get(), mentionIndicesMapperProvider.get(), pollMapperProvider.get(), videoMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the providers and resolves nothing.
   */
  public static PostsConverter_Factory create(
      Provider<GetRequiredSubscription> subscriptionProvider,
      Provider<ImageMapper> imageMapperProvider,
      Provider<HashtagIndicesMapper> hashtagIndicesMapperProvider,
      Provider<ExternalLinkMapper> externalLinkMapperProvider,
      Provider<ActionButtonMapper> actionButtonMapperProvider,
      Provider<FriendMapper> friendMapperProvider,
      Provider<PostAttachmentDto.Mapper> postAttachmentMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<MentionIndicesMapper> mentionIndicesMapperProvider,
      Provider<PollMapper> pollMapperProvider, Provider<VideoMapper> videoMapperProvider) {
    return new PostsConverter_Factory(subscriptionProvider, imageMapperProvider, hashtagIndicesMapperProvider, externalLinkMapperProvider, actionButtonMapperProvider, friendMapperProvider, postAttachmentMapperProvider, metaMapperProvider, mentionIndicesMapperProvider, pollMapperProvider, videoMapperProvider);
  }

  /**
   * Takes already resolved dependencies, so a converter built outside Dagger gets instances
   * directly, in the PostsConverter constructor's order.
   */
  public static PostsConverter newInstance(GetRequiredSubscription subscription,
      ImageMapper imageMapper, HashtagIndicesMapper hashtagIndicesMapper,
      ExternalLinkMapper externalLinkMapper, ActionButtonMapper actionButtonMapper,
      FriendMapper friendMapper, PostAttachmentDto.Mapper postAttachmentMapper,
      MetaDto.Mapper metaMapper, MentionIndicesMapper mentionIndicesMapper, PollMapper pollMapper,
      VideoMapper videoMapper) {
    return new PostsConverter(subscription, imageMapper, hashtagIndicesMapper, externalLinkMapper, actionButtonMapper, friendMapper, postAttachmentMapper, metaMapper, mentionIndicesMapper, pollMapper, videoMapper);
  }
}
