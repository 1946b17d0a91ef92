/*
 * Builds the livestream participant screens: a searchable participant list, a role editor that
 * opens for a tapped participant, and a demote card shown in a bottom sheet. ParticipantRoleEditor
 * holds the selected participant and switches between ParticipantsComponent and
 * ParticipantRoleDialog. Tapping a row in the list sets the selection, which opens the dialog. The
 * dialog's radio group reports each choice back up, the editor keeps it as pending state, and
 * confirm hands the participant's uid and the pending role to onChangeRole. All rows use
 * ParticipantInfoRow, and both cancel and demote use textButton.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import uk.co.valroro.compose.atom.TypeScaleTokens
import uk.co.valroro.compose.molecule.ButtonColors
import uk.co.valroro.compose.molecule.ModalBottomSheet
import uk.co.valroro.compose.molecule.PrimaryButton
import uk.co.valroro.compose.molecule.SecondaryButton
import uk.co.valroro.compose.molecule.Text
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.feature.livestream.compose.molecule.livestreamTextField
import uk.co.valroro.feature.livestream.compose.molecule.LivestreamTextFieldColorsDefaults
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.lib.resources.R

/**
 * Shows the list while nothing is selected and the role dialog once a participant is picked.
 * Cancel clears the selection and returns to the list. Confirm only calls onChangeRole and leaves
 * the selection as it is.
 */
@Composable
public fun ParticipantRoleEditor(
    modifier: Modifier = Modifier,
    participantList: ParticipantList,
    textColor: Color,
    backgroundColor: Color,
    accentColor: Color,
    onChangeRole: (Int, Participant.Role) -> Unit,
) {
    // A null value means the list is shown. The state survives recomposition, so the choice
    // persists until cancel resets it.
    val selectedParticipant = remember {
        mutableStateOf<Participant?>(null)
    }
    // This reads a snapshot so the null check and the dialog use the same participant during this
    // composition.
    val selectedValue = selectedParticipant.value
    if (selectedValue == null) {
        ParticipantsComponent(
            modifier,
            backgroundColor,
            textColor,
            accentColor,
            participantList,
            {
                val participant = it
                selectedParticipant.value = participant
            },
        )
    } else {
        // Keyed on the participant, so picking a different participant restarts the pending role
        // from that participant's current role instead of keeping the last choice.
        val selectedRole = remember(selectedValue) {
            mutableStateOf(selectedValue.role)
        }
        // Confirm stays disabled until the pending role is not equal to the stored one, so an
        // unchanged role can't be submitted.
        val submitEnabled = selectedValue.role != selectedRole.value
        ParticipantRoleDialog(
            modifier,
            selectedValue,
            backgroundColor,
            textColor,
            accentColor,
            submitEnabled,
            {
                // The values are read when the click happens, so the submitted role is the latest
                // radio choice and not the one from composition time.
                val participant = selectedValue
                val role = selectedRole.value
                onChangeRole(participant.uid, role)
            },
            {
                // Clearing the selection makes the editor recompose into the list view.
                selectedParticipant.value = null
            },
            { newRole ->
                selectedRole.value = newRole
            },
        )
    }
}

/**
 * Lays out the participant row, a role radio group, and a cancel/confirm row on a padded
 * full-width background. The dialog keeps no state of its own: the role choice goes out through
 * onRoleSelected, and submitEnabled comes from the caller.
 */
@Composable
public fun ParticipantRoleDialog(
    modifier: Modifier = Modifier,
    participant: Participant,
    backgroundColor: Color,
    textColor: Color,
    accentColor: Color,
    submitEnabled: Boolean,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
    onRoleSelected: (Participant.Role) -> Unit,
) {
    // The background is applied before the padding, so the colour fills the 16dp inset as well.
    val paddedModifier = modifier.background(
        color = backgroundColor,
        shape = RectangleShape,
    ).padding(16.dp).fillMaxWidth()
    Column(paddedModifier) {
        ParticipantInfoRow(
            Modifier.fillMaxWidth(),
            participant,
            textColor,
            accentColor,
        )
        // The group receives the participant's stored role only as its starting selection. Later
        // picks reach the caller through onRoleSelected.
        RoleRadioGroup(
            Modifier.padding(16.dp),
            textColor,
            participant.role,
            onRoleSelected,
        )
        // SpaceBetween pushes cancel to the start edge and confirm to the end edge.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            textButton(
                text = stringResource(R.string.cancel),
                containerColor = backgroundColor,
                contentColor = textColor,
                onClick = onCancel,
            )
            PrimaryButton(
                onClick = onSubmit,
                text = stringResource(R.string.confirm),
                enabled = submitEnabled,
                colors = ButtonColors(
                    textColor,
                    backgroundColor,
                    textColor.copy(
                        alpha = 0.3f,
                    ),
                    backgroundColor,
                ),
            )
        }
    }
}

/**
 * Shows one radio row per role label. The selected label is held locally, and each tap is
 * translated back into a Participant.Role.
 */
@Composable
private fun RoleRadioGroup(
    modifier: Modifier = Modifier,
    textColor: Color,
    role: Participant.Role,
    onRoleSelected: (Participant.Role) -> Unit,
) {
    // The list order matters: index 0 is treated as Audience and index 1 as CoHost, both here and
    // in selectRole.
    val roles = listOf(
        stringResource(R.string.audience),
        stringResource(R.string.co_host),
    )
    // Keyed on role, so a new incoming role resets the highlighted label. Any role that is not
    // Audience maps to the co-host label.
    val (selectedRoleString, setSelectedRoleString) = remember(role) {
        mutableStateOf(
            value = if (role is Participant.Role.Audience) { roles.get(index = 0) } else { roles.get(index = 1) },
        )
    }
    // selectableGroup together with Role.RadioButton on each row marks the rows as a single-choice
    // group for accessibility.
    Column(modifier.selectableGroup()) {
        // The whole 56dp row is the click target, and selection is decided by comparing label
        // strings.
        roles.forEach { it ->
            val radioRowModifier = Modifier.fillMaxWidth().height(56.dp).selectable(
                selected = (it == selectedRoleString),
                role = Role.RadioButton,
                onClick = {
                    selectRole(
                        roles = roles,
                        role = it,
                        onRoleSelected = onRoleSelected,
                        onSelectedRoleChange = setSelectedRoleString,
                    )
                },
            )
            Row(
                radioRowModifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This fixed colour is used for the selected state regardless of the textColor or
                // accent passed in.
                val selectedColor = Color(0xFF00857E)
                // onClick is null because the selectable row handles taps. Giving the button its
                // own handler would create a second click target.
                RadioButton(
                    selected = (it == selectedRoleString),
                    onClick = null,
                    colors = RadioButtonColors(
                        selectedColor,
                        Color.White,
                        selectedColor.copy(
                            alpha = 0.3f,
                        ),
                        Color.White.copy(
                            alpha = 0.3f,
                        ),
                    ),
                )
                Text(
                    text = it,
                    modifier = Modifier.padding(
                        start = 16.dp,
                    ),
                    color = textColor,
                    fontSize = TypeScaleTokens.bodyLargeSize,
                    lineHeight = 27.sp,
                )
            }
        }
    }
}

/**
 * Maps a tapped label to a role. Only the first label gives Audience and every other label gives
 * CoHost. The caller is notified before the local label is updated.
 */
private fun selectRole(
    roles: List<String>,
    role: String,
    onRoleSelected: (Participant.Role) -> Unit,
    onSelectedRoleChange: (String) -> Unit,
) {
    // A fresh Audience instance is made on each tap, since Audience is constructed rather than
    // being a single object like CoHost.
    val newRole = if (roles.get(index = 0) == role) {
        Participant.Role.Audience()
    } else {
        Participant.Role.CoHost
    }
    onRoleSelected(newRole)
    onSelectedRoleChange(role)
}

/**
 * Shows a header, a search field and the participants whose names match the query, sorted by role
 * and then by name. The query lives here, so it is lost if this composable leaves the composition,
 * for example when the role dialog opens.
 */
@Composable
public fun ParticipantsComponent(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    textColor: Color,
    accentColor: Color,
    participantList: ParticipantList,
    onItemClick: (Participant) -> Unit,
) {
    // Starts empty, and an empty query matches every participant.
    val searchQueryState = remember {
        mutableStateOf("")
    }
    val searchQuery = searchQueryState.value
    // Keyed on the list and the query text, so the filter and sort run again only when one of them
    // changes. For example, with the query "an", the names "Dana" and "ANNE" match, and a null
    // name does not.
    val filteredParticipants = remember(participantList, searchQuery) {
        participantList.list.asSequence()
            .filter { matchesQuery(searchQueryState, it) }
            .sortedWith(compareBy<Participant> { it.role }.thenBy { it.name })
            .toList()
    }
    val basePadding = modifier.background(
        color = backgroundColor,
        shape = RectangleShape,
    ).padding(16.dp)
    // The header and search field are items inside the same lazy list, so they scroll away with
    // the rows.
    LazyColumn(basePadding) {
        buildParticipantItems(
            filteredParticipants,
            textColor,
            searchQueryState,
            accentColor,
            onItemClick,
            this,
        )
    }
}

/**
 * The match is case-insensitive. A null name is treated as empty, so it matches only when the
 * query is empty.
 */
private fun matchesQuery(searchQueryState: MutableState<String>, participant: Participant): Boolean {
    return (participant.name ?: "").contains(searchQueryState.value, true)
}

/**
 * Adds the header, the search field and one keyed row per participant to the given lazy list
 * scope. Typing updates the shared query state, and ParticipantsComponent recomputes the filtered
 * list from that state.
 */
private fun buildParticipantItems(
    filteredParticipants: List<Participant>,
    textColor: Color,
    searchQueryState: MutableState<String>,
    accentColor: Color,
    onItemClick: (Participant) -> Unit,
    lazyListScope: LazyListScope,
) {
    lazyListScope.item {
        Text(
            text = stringResource(R.string.participants),
            color = textColor,
            fontSize = TypeScaleTokens.bodyLargeSize,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 27.sp,
        )
    }
    lazyListScope.item {
        livestreamTextField(
            modifier = Modifier.padding(top = 10.dp, bottom = 16.dp).fillMaxWidth(),
            text = searchQueryState.value,
            onValueChange = {
                searchQueryState.value = it
            },
            colors = LivestreamTextFieldColorsDefaults.textFieldColors(
                textColor,
                textColor.copy(
                    alpha = 0.1f,
                ),
            ),
            placeholder = {
                Text(text = stringResource(R.string.search))
            },
            leadingIcon = {
                Image(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = stringResource(R.string.icon),
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(textColor),
                )
            },
        )
    }
    // Rows are keyed by uid, so a uid must not repeat in the filtered list, or the lazy list
    // throws.
    lazyListScope.items(
        filteredParticipants,
        key = { it.uid },
    ) { participant ->
        showParticipantItem(
            Modifier.fillMaxWidth(),
            participant,
            textColor,
            accentColor,
            onItemClick,
        )
    }
}

/**
 * A clickable info row followed by a 16dp gap. The gap sits outside the click area.
 */
@Composable
private fun showParticipantItem(
    modifier: Modifier = Modifier,
    participant: Participant,
    textColor: Color,
    accentColor: Color,
    onClick: (Participant) -> Unit,
) {
    // The click is attached to the whole row and passes back the participant that was shown.
    ParticipantInfoRow(
        modifier.clickable {
            onClick(participant)
        },
        participant,
        textColor,
        accentColor,
    )
    Spacer(Modifier.height(16.dp).fillMaxWidth())
}

/**
 * Shows a participant with a demote button beneath it.
 */
@Composable
public fun ParticipantCard(
    modifier: Modifier = Modifier,
    participant: Participant,
    textColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    Column(modifier) {
        // The copy forces the Audience role, so the co-host label and icon are hidden here while a
        // host label still shows.
        ParticipantInfoRow(
            Modifier.padding(16.dp).fillMaxWidth(),
            participant.copy(role = Participant.Role.Audience()),
            textColor,
            Color.Transparent,
        )
        textButton(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth(),
            text = stringResource(R.string.demote),
            containerColor = backgroundColor,
            contentColor = textColor,
            onClick = onClick,
        )
    }
}

/**
 * Wraps ParticipantCard in a bottom sheet using the livestream colour scheme from the composition
 * local.
 */
@Composable
public fun ModalBottomSheetDemoteParticipant(
    participant: Participant,
    onDismiss: () -> Unit,
    onDemote: () -> Unit,
) {
    val colorScheme = LocalLivestreamColorScheme.current
    // onDemote runs before onDismiss, so the demote action fires before the sheet is asked to
    // close.
    ModalBottomSheet(colorScheme.primaryColor, onDismiss) {
        ParticipantCard(
            participant = participant,
            textColor = colorScheme.onPrimaryColor,
            backgroundColor = colorScheme.primaryColor,
            onClick = {
                onDemote()
                onDismiss()
            },
        )
    }
}

/**
 * Shows the avatar, the name and role labels, then role icons. A participant who is both a co-host
 * and the host shows both labels and both icons.
 */
@Composable
private fun ParticipantInfoRow(
    modifier: Modifier = Modifier,
    participant: Participant,
    textColor: Color,
    accentColor: Color,
) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            Modifier.padding(end = 8.dp),
            56.dp,
            false,
            participant.avatar,
            participant.name,
        )
        // The weighted column takes the remaining width, which pushes the icons to the end of the
        // row.
        Column(Modifier.weight(1f, true)) {
            Text(
                text = participant.name ?: "",
                color = textColor,
                fontSize = TypeScaleTokens.bodyLargeSize,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 27.sp,
            )
            if (participant.role is Participant.Role.CoHost) {
                Text(
                    text = stringResource(R.string.co_host),
                    color = textColor,
                    fontSize = TypeScaleTokens.labelSmallSize,
                    lineHeight = 18.2.sp,
                )
            }
            if (participant.isHost) {
                Text(
                    text = stringResource(R.string.host),
                    color = textColor,
                    fontSize = TypeScaleTokens.labelSmallSize,
                    lineHeight = 18.2.sp,
                )
            }
        }
        // The co-host icon takes accentColor, and the host icon below takes textColor.
        if (participant.role is Participant.Role.CoHost) {
            Image(
                painter = painterResource(R.drawable.ic_co_host),
                contentDescription = stringResource(R.string.icon),
                modifier = Modifier.size(24.dp).padding(start = 8.dp),
                colorFilter = ColorFilter.tint(accentColor),
            )
        }
        if (participant.isHost) {
            Image(
                painter = painterResource(R.drawable.ic_host),
                contentDescription = stringResource(R.string.icon),
                modifier = Modifier.size(24.dp).padding(start = 8.dp),
                colorFilter = ColorFilter.tint(textColor),
            )
        }
    }
}

/**
 * An outlined secondary button whose 1dp border uses the content colour. Callers pass their
 * background as containerColor so the button blends into its surface.
 */
@Composable
private fun textButton(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    SecondaryButton(
        onClick = onClick,
        text = text,
        modifier = modifier,
        colors = ButtonColors(
            containerColor,
            contentColor,
            containerColor.copy(
                alpha = 0.3f,
            ),
            contentColor,
        ),
        border = BorderStroke(1.dp, contentColor),
    )
}
