/*
 * Exposes the live stream screen's Android resource ids as static int fields, grouped in nested
 * layout and id holders that mirror R. The fields are not final, so readers get the value at run
 * time, not a copy fixed when their own code was built.
 */
package uk.co.valroro.feature.livestream;

public final class LiveStreamResources {
  /**
   * Private constructors, here and in the nested holders, keep these classes as namespaces that
   * are never instantiated.
   */
  private LiveStreamResources() {
  }

  public static final class layout {
    public static int liveStreamLayout = R.layout.live_stream_layout;

    public static int widget_livestream_banner_view = R.layout.widget_livestream_banner_view;

    private layout() {
    }
  }

  public static final class id {
    public static int liveStreamHost = R.id.live_stream_host_techheads;

    public static int liveStreamLoadingIndicator = R.id.live_stream_loading_indicator;

    public static int liveStreamVideoStreamLayout = R.id.live_stream_video_stream_layout;

    public static int liveStreamYoutubePlayer = R.id.live_stream_youtube_player;

    public static int showOnChromecastCastyButton = R.id.show_on_chromecast_casty_button;

    public static int showOnScreenButton = R.id.show_on_screen_button;

    public static int streamChatHeaderPlaceholder = R.id.stream_chat_header_placeholder;

    // Views of the live stream banner, by the names its view binding uses.
    public static int thumbnailImage = R.id.thumbnail_image;

    public static int avatarImage = R.id.avatar_image;

    public static int bannerCard = R.id.banner_card;

    public static int titleText = R.id.title_text;

    public static int subtitleText = R.id.subtitle_text;

    public static int viewerCountText = R.id.viewer_count_text;

    private id() {
    }
  }
}
