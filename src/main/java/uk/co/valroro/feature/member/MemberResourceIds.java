/*
 * Holds copies of this package's R id and layout values in two nested holders, so that code
 * outside R can read them by the same names. ActivityFriendsAndFollowingsBinding does this for its
 * layout and for its toolbar, tab and pager ids. Each holder takes its values from R when that
 * holder is first used, separately from the other holder.
 */
package uk.co.valroro.feature.member;

/**
 * Resource ids the member view bindings look up, grouped by resource type; each field holds the
 * R value of the same name.
 */
public final class MemberResourceIds {

    /**
     * Neither the outer class nor the holders can be instantiated, because each has a private
     * constructor. They only carry static fields.
     */
    private MemberResourceIds() {
    }

    /**
     * These are view id values. The lowercase class name follows R's own nested class, so
     * MemberResourceIds.id.toolbar reads like R.id.toolbar.
     */
    public static final class id {
        private id() { }
        /**
         * These fields are public and not final, so they are not compile-time constants. They
         * cannot serve as switch case labels or annotation arguments, and their values are read at
         * run time in the static initializer.
         */
        public static int actionContainer = R.id.actionContainer;
        public static int appBarLayout = R.id.appBarLayout;
        public static int avatar = R.id.avatar;
        public static int avatarImage = R.id.avatarImage;
        public static int badgeImage = R.id.badgeImage;
        public static int btnMessage = R.id.btnMessage;
        public static int contentLayout = R.id.contentLayout;
        public static int detailText = R.id.detailText;
        /**
         * detailText and detail_text are separate R entries, and each is copied to its own field.
         * The same holds for labelText and label_text and for nameText and name_text.
         */
        public static int detail_text = R.id.detail_text;
        public static int divider = R.id.divider;
        public static int dividerText = R.id.dividerText;
        public static int emptyText = R.id.emptyText;
        public static int filter_row = R.id.filter_row;
        public static int filtersContainer = R.id.filtersContainer;
        public static int filters_text = R.id.filters_text;
        public static int firstButton = R.id.firstButton;
        public static int first_shimmer = R.id.first_shimmer;
        public static int followingActionContainer = R.id.followingActionContainer;
        public static int followingAvatarImage = R.id.followingAvatarImage;
        public static int followingNameText = R.id.followingNameText;
        public static int headerText = R.id.headerText;
        public static int icon_end = R.id.icon_end;
        public static int icon_start = R.id.icon_start;
        public static int labelText = R.id.labelText;
        public static int label_text = R.id.label_text;
        public static int listContentLayout = R.id.listContentLayout;
        public static int listEmptyText = R.id.listEmptyText;
        public static int loadingBar = R.id.loadingBar;
        public static int max_input = R.id.max_input;
        public static int memberContainer = R.id.memberContainer;
        public static int membersAppBarLayout = R.id.membersAppBarLayout;
        public static int membersToolbar = R.id.membersToolbar;
        public static int min_input = R.id.min_input;
        public static int nameText = R.id.nameText;
        public static int name_text = R.id.name_text;
        public static int options_container = R.id.options_container;
        public static int photo_badge = R.id.photo_badge;
        public static int primaryButton = R.id.primaryButton;
        public static int progressBar = R.id.progressBar;
        public static int recyclerView = R.id.recyclerView;
        public static int refreshLayout = R.id.refreshLayout;
        public static int scrollView = R.id.scrollView;
        public static int secondButton = R.id.secondButton;
        public static int second_shimmer = R.id.second_shimmer;
        public static int secondaryButton = R.id.secondaryButton;
        public static int separator_text = R.id.separator_text;
        public static int spinner = R.id.spinner;
        public static int statusText = R.id.statusText;
        public static int subtitleText = R.id.subtitleText;
        public static int text_input = R.id.text_input;
        public static int tabLayout = R.id.tabLayout;
        public static int title = R.id.title;
        public static int toggle_switch = R.id.toggle_switch;
        /**
         * This is one of the three ids ActivityFriendsAndFollowingsBinding requires, together with
         * tabLayout and viewPager. A layout that lacks any of them makes its bind throw.
         */
        public static int toolbar = R.id.toolbar;
        public static int viewPager = R.id.viewPager;
        public static int verified_icon = R.id.verified_icon;
    }

    /**
     * These are layout resource values, used for inflating, under the same names as in R.layout.
     */
    public static final class layout {
        private layout() { }
        /**
         * ActivityFriendsAndFollowingsBinding reads this value when it inflates its layout.
         */
        public static int activity_friends_and_followings = R.layout.activity_friends_and_followings;
        public static int activity_members_filters = R.layout.activity_members_filters;
        public static int empty_followers_list = R.layout.empty_followers_list;
        public static int empty_following_list = R.layout.empty_following_list;
        public static int fragment_friends_and_followings_list = R.layout.fragment_friends_and_followings_list;
        public static int fragment_info_members = R.layout.fragment_info_members;
        public static int group_info_member_item_extended = R.layout.group_info_member_item_extended;
        public static int group_item_member_divider = R.layout.group_item_member_divider;
        public static int item_filter_dropdown = R.layout.item_filter_dropdown;
        public static int item_friends_and_followings = R.layout.item_friends_and_followings;
        public static int item_member_directory = R.layout.item_member_directory;
        public static int item_member_directory_header = R.layout.item_member_directory_header;
        public static int item_search_filter = R.layout.item_search_filter;
        public static int item_search_filter_multi_select_option = R.layout.item_search_filter_multi_select_option;
        public static int item_search_filter_range_option = R.layout.item_search_filter_range_option;
        public static int item_search_filter_string_option = R.layout.item_search_filter_string_option;
        public static int item_search_filter_switch_option = R.layout.item_search_filter_switch_option;
        public static int menu_item_action_view_search_filters = R.layout.menu_item_action_view_search_filters;
        /**
         * Renaming a layout resource changes its R name, so this line must change with it, as must
         * every reader of the field.
         */
        public static int shimmer_friends = R.layout.shimmer_friends;
        public static int shimmer_item_member = R.layout.shimmer_item_member;
    }
}
