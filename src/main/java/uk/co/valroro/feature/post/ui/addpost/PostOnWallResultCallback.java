/*
 * Lets one Function1 class stand in for seventeen one-argument callbacks of PostOnWallFragment.
 * The action set at construction picks the handler, and the argument is cast to the type that
 * handler takes. The handler's result is returned unchanged.
 */
package uk.co.valroro.feature.post.ui.addpost;

import android.content.DialogInterface;

import androidx.documentfile.provider.DocumentFile;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem;
import uk.co.valroro.feature.gif.ui.GiphyNavigation;
import uk.co.valroro.feature.mediapicker.CapturedFile;
import uk.co.valroro.feature.mediapicker.MediaPickerDialog;
import uk.co.valroro.feature.message.domain.SearchMentionUser;
import uk.co.valroro.feature.preview.domain.LinkPreview;
import uk.co.valroro.lib.dialog.MessageDialogBuilder;
import uk.co.valroro.lib.dialog.TextSwitch;

// Forwards a one-argument callback to one of the fragment's handlers, chosen by action.
public final class PostOnWallResultCallback implements Function1 {
    /**
     * The action must agree with what the caller passes. A value of the wrong type throws
     * ClassCastException at the cast, before any handler runs.
     */
    public final int action;
    public final PostOnWallFragment fragment;

    public PostOnWallResultCallback(PostOnWallFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        PostOnWallFragment fragment = this.fragment;
        // Several handlers share an argument type, so only the action tells them apart. For
        // example, 4 and 8 both take DialogInterface, 5 and 6 take DocumentFile, and 9 and 14 take
        // CapturedFile.
        switch (action) {
            case 0:
                return PostOnWallFragment.handleUnitEvent(fragment, (Unit) value);
            case 1:
                return PostOnWallFragment.buildMessageDialog(fragment, (MessageDialogBuilder) value);
            case 2:
                return PostOnWallFragment.onGifSelected(fragment, (GiphyNavigation.GifImage) value);
            case 3:
                return PostOnWallFragment.onMediaPickerItemSelected(fragment, (MediaPickerDialog.Item) value);
            case 4:
                return PostOnWallFragment.onDialogButtonClicked(fragment, (DialogInterface) value);
            case 5:
                return PostOnWallFragment.onDocumentSelected(fragment, (DocumentFile) value);
            case 6:
                return PostOnWallFragment.onDocumentAttached(fragment, (DocumentFile) value);
            case 7:
                return PostOnWallFragment.onLinkPreviewLoaded(fragment, (LinkPreview) value);
            case 8:
                return PostOnWallFragment.onDialogDismissed(fragment, (DialogInterface) value);
            case 9:
                return PostOnWallFragment.onFileCaptured(fragment, (CapturedFile) value);
            case 10:
                // This is a raw List cast, so element types are not checked here.
                return PostOnWallFragment.onItemsLoaded(fragment, (List) value);
            case 11:
                return PostOnWallFragment.onPreviewItemRemoved(fragment, (AttachmentPreviewItem) value);
            case 12:
                return PostOnWallFragment.onMentionSearch(fragment, (SearchMentionUser.Params) value);
            case 13:
                return PostOnWallFragment.onScheduleDateSelected(fragment, (ZonedDateTime) value);
            case 14:
                return PostOnWallFragment.onMediaCaptured(fragment, (CapturedFile) value);
            case 15:
                return PostOnWallFragment.onTextSwitchGroupChanged(fragment, (TextSwitch.Group) value);
            // Any action outside 0 to 15, such as 16, lands here. As in case 3, the value is cast
            // to MediaPickerDialog.Item.
            default:
                return PostOnWallFragment.onFilePickerItemSelected(fragment, (MediaPickerDialog.Item) value);
        }
    }
}
