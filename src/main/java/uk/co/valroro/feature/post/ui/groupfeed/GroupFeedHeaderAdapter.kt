/*
 * Shows a single optional header row for a group feed: the adapter holds one nullable Data value,
 * and assigning it tells the RecyclerView to insert, change or remove position 0. Callers change
 * the row through updateData or resetData, which replace Data with a new copy. The ViewHolder
 * binds in two layers. First, the group's name, logo, header image and member count are bound, and
 * the group state picks which of the join, cancel and membership controls show. Then any non-null
 * visibility flag in Data overrides that choice. Click handling goes through lambdas on the
 * holder, which the owner sets in onHolderCreated.
 */
package uk.co.valroro.feature.post.ui.groupfeed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.MembershipType
import uk.co.valroro.feature.group.domain.UserMembership
import uk.co.valroro.feature.image.ui.ImageExt.versionForSize
import uk.co.valroro.feature.member.ui.groupInfo.MembershipTypeExt
import uk.co.valroro.feature.post.databinding.GroupFeedHeaderBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.helpers.LargeNumbersFormatter
import uk.co.valroro.lib.resources.R
import uk.co.valroro.theme.ThemeDrawables

class GroupFeedHeaderAdapter(
            private val colorFamily: ColorFamily
) : RecyclerView.Adapter<GroupFeedHeaderAdapter.ViewHolder>() {

    /**
     * The row notifications follow the value's transition: null to a value inserts row 0, a value
     * to another value updates row 0, and a value to null removes row 0.
     */
    private var data: Data? = null
        set(value) {
            val oldValue = field
            field = value

            when {
                oldValue == null && value != null -> { // set new data
                    notifyItemInserted(0)
                }
                oldValue != null && value != null -> {
                    // Data is a data class, so this is a field-by-field comparison, and assigning
                    // an equal copy causes no rebind.
                    if (oldValue != value) {
                        notifyItemChanged(0)
                    }
                }
                else -> { // clear data
                    notifyItemRemoved(0)
                }
            }
        }

    var onHolderCreated: (ViewHolder) -> Unit = {}

    /**
     * Sets an empty Data rather than null, so the row stays, or is inserted, with no group and no
     * flags.
     */
    fun resetData() {
        data = Data.empty
    }

    /**
     * The lambda runs on the current value, or on Data.empty when there is none, so a first call
     * such as updateData { withProgress() } inserts the row.
     */
    fun updateData(update: Data.() -> Data) {
        data = update(data ?: Data.empty)
    }

    override fun getItemCount(): Int = if (data == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = GroupFeedHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val vh = ViewHolder(binding, colorFamily)
        // The hook runs before any bind, so the owner can assign the holder's click lambdas once
        // per holder.
        onHolderCreated(vh)

        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data?.let { holder.bind(it) }
    }

    /**
     * A null flag means "keep what the group binding chose"; showProgress has no null state and is
     * always applied.
     */
    data class Data(
        val group: Group? = null,
        val showJoin: Boolean? = null,
        val showMember: Boolean? = null,
        val showCancel: Boolean? = null,
        val showProgress: Boolean = false
    ) {

        // Clears the visibility flags and hides the progress indicator
        fun withoutProgress(): Data =
            copy(showJoin = null, showMember = null, showCancel = null, showProgress = false)

        // Clears the visibility flags and shows the progress indicator
        fun withProgress(): Data =
            copy(showJoin = null, showMember = null, showCancel = null, showProgress = true)

        companion object {
            val empty = Data()
        }
    }

    class ViewHolder(
                private val binding: GroupFeedHeaderBinding,
                private val colorFamily: ColorFamily
    ) : RecyclerView.ViewHolder(binding.root) {

        var onRequestToJoinClick: () -> Unit = {}
        var onCancelClick: () -> Unit = {}
        var onMembershipClick: (View) -> Unit = {}

        /**
         * The placeholders are created once per holder and reused by init and every loadImage
         * call.
         */
        private val logoPlaceholder by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.group_logo_placeholder)
        }
        private val backgroundPlaceholder by lazy {
            ThemeDrawables
                    .of(colorFamily)
                    .placeholder(0x04)
        }

        init {
            binding.groupHeaderLogo.apply {
                setImageDrawable(logoPlaceholder)
            }

            binding.groupHeaderBackgroundImage.apply {
                setImageDrawable(backgroundPlaceholder)
            }

            // Each listener reads the lambda property at click time, so lambdas assigned after
            // construction still take effect.
            binding.groupInfoButtonRequestToJoin.apply { setOnClickListener { onRequestToJoinClick() } }
            binding.groupInfoButtonCancel.apply { setOnClickListener { onCancelClick() } }
            binding.membership.apply { setOnClickListener { onMembershipClick(it) } }
            // The icons do not depend on Data, so they are applied once here instead of on every
            // bind.
            applyCompoundDrawables()
        }

        /**
         * The order matters because flags override the group state. For example, a REQUESTED group
         * shows cancel in bindGroup, and showCancel = false then hides it.
         */
        fun bind(data: Data) {
            data.group?.let { bindGroup(it) }
            data.showJoin?.let { binding.groupInfoButtonRequestToJoin.isVisible = it }
            data.showCancel?.let { binding.groupInfoButtonCancel.isVisible = it }
            data.showMember?.let { binding.membership.isVisible = it }
            binding.membershipStatusProgress.isVisible = data.showProgress
        }

        private fun bindGroup(group: Group) {

            val density = Density(itemView.context)
            val context = itemView.context

            binding.groupHeaderName.text = group.name

            // Get group logo
            val logoImage = group.logo
            // defaultVersion wins when present; otherwise a version is picked for 80dp in pixels,
            // e.g. 160px at density 2.
            val logoImageVersion = logoImage?.defaultVersion
                ?: logoImage?.versionForSize(context, with(density) { 80.dp.toPx() })

            loadImage(binding.groupHeaderLogo, logoImageVersion?.url, logoPlaceholder)

            // Get background image
            val backgroundImage = group.headerImage
            // Only the "group_header_large" version is used; if it is missing, the url is null.
            val backgroundImageVersion = backgroundImage?.versions?.get("group_header_large")

            loadImage(binding.groupHeaderBackgroundImage, backgroundImageVersion?.url, backgroundPlaceholder)

            // Get member count and membership type
            bindMemberCount(group)
            bindMembershipButtons(group)
        }

        /**
         * isBlocked is checked first, so a blocked group hides all three controls whatever its
         * userMembership is.
         */
        private fun bindMembershipButtons(group: Group) {
            binding.groupInfoButtonRequestToJoin.text = buildMembershipLabel(group)
            binding.membership.isVisible = group.isMember
            binding.membershipStatusProgress.isVisible = false

            when {
                group.isBlocked -> {
                    binding.groupInfoButtonRequestToJoin.isVisible = false
                    binding.groupInfoButtonCancel.isVisible = false
                    binding.membership.isVisible = false
                }
                group.userMembership == UserMembership.REQUESTED -> { // Has requested
                    binding.groupInfoButtonRequestToJoin.isVisible = false
                    binding.groupInfoButtonCancel.isVisible = true
                    binding.membership.isVisible = false
                }
                group.userMembership == UserMembership.NOT_MEMBER -> { // Not a member
                    binding.groupInfoButtonRequestToJoin.isVisible = true
                    binding.groupInfoButtonCancel.isVisible = false
                    binding.membership.isVisible = false
                }
                else -> { // Displays the members panel instead of the buttons
                    binding.groupInfoButtonRequestToJoin.isVisible = false
                    binding.groupInfoButtonCancel.isVisible = false
                    binding.membership.isVisible = true
                }
            }
        }

        private fun applyCompoundDrawables() {
            val context = itemView.context

            val childContext = binding.root.context
            val drawableDensity = Density(childContext)
            // With a density of 3, 16dp rounds to 48px.
            val iconSize = with(drawableDensity) { 16.dp.roundToPx() }

            val memberIcon = ContextCompat.getDrawable(context, R.drawable.ic_group_members)
                ?.mutate()
                ?.apply {
                    setTint(colorFamily.textColor)
                    // Explicit bounds are needed because setCompoundDrawablesRelative draws with
                    // the bounds as given, not the intrinsic size.
                    setBounds(0, 0, iconSize, iconSize)
                }

            val chevronIcon = ContextCompat.getDrawable(context, R.drawable.ic_chevron_end)
                ?.mutate()
                ?.apply {
                    setTint(colorFamily.textColor)
                    setBounds(0, 0, iconSize, iconSize)
                }

            // Relative placement puts the member icon at the start and the chevron at the end, so
            // they swap sides in right-to-left layouts.
            binding.membership.setCompoundDrawablesRelative(memberIcon, null, chevronIcon, null)
        }

        /**
         * The whole string is lowercased and then its first character is title-cased, e.g.
         * "REQUEST TO JOIN" becomes "Request to join".
         */
        private fun buildMembershipLabel(group: Group): CharSequence {
            val context = itemView.context
            val locale = Locale.getDefault()

            val value = when (group.membershipType) {
                MembershipType.PRIVATE -> context.getString(R.string.group_request_to_join)
                else -> context.getString(R.string.group_join)
            }.lowercase(locale)

            return when {
                // An empty string is returned as is, because value[0] would throw.
                value.isEmpty() -> value
                else -> value[0].titlecase(Locale.getDefault()) + value.substring(1)
            }
        }

        /**
         * Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
         * earlier request on that view when the holder is rebound.
         */
        private fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
            Glide.with(view)
                .load(url)
                .placeholder(placeholder)
                .into(view)
        }

        /**
         * The text is chosen in this order: zero members with a type label uses
         * group_type_no_members; otherwise a label is combined with the count text; with no type,
         * the count text alone is used, and that itself reads group_no_members at zero.
         */
        private fun bindMemberCount(group: Group) {
            val description = formatCountLabel(
                R.plurals.group_members_count,
                group.memberCount,
                R.string.group_no_members
            )

            val membershipType = group.membershipType
            val context = itemView.context

            val membershipTypeLabel = membershipType?.let { type ->
                val id = MembershipTypeExt.titleRes(type)
                context.resources.getString(id)
            }

            binding.groupHeaderMembers.text = when {
                // Zero members uses its own string when there is a membership type label.
                group.memberCount == 0 && membershipTypeLabel != null -> context.getString(R.string.group_type_no_members, membershipTypeLabel)
                membershipTypeLabel != null -> context.getString(R.string.group_type_members, membershipTypeLabel, description)
                else -> description
            }

            // 0 means no resource, so the call below clears the start icon for any other type or
            // null.
            val drawable = when (membershipType) {
                MembershipType.MANDATORY -> R.drawable.ic_membership_mandatory
                MembershipType.PUBLIC -> R.drawable.ic_membership_public
                MembershipType.PRIVATE -> R.drawable.ic_membership_private
                MembershipType.SECRET -> R.drawable.ic_membership_secret
                else -> 0
            }

            binding.groupHeaderMembers.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
        }

        /**
         * The default idForEmpty of -1 turns off the empty-string case, so zero falls through to
         * the plural like any other count.
         */
        private fun formatCountLabel(@PluralsRes id: Int, count: Int, @StringRes idForEmpty: Int = -1): String {
            if (count == 0 && idForEmpty > -1) {
                return itemView.context.getString(idForEmpty)
            }

            // The plural form is picked from the raw count, but its placeholder receives the
            // String from LargeNumbersFormatter, so the resource's format specifier must accept a
            // string.
            return itemView.context.resources.getQuantityText(id, count)
                .toString()
                .format(
                    LargeNumbersFormatter.format(count)
                )
        }
    }
}
