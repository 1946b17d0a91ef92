/*
 * Adapts PubNub UUID metadata results through a Kotlin Function1 whose conversion is fixed by an
 * integer given at construction, so one class serves four endpoints.
 */
package velrenex;

import com.pubnub.api.java.models.consumer.objects_api.uuid.PNGetAllUUIDMetadataResultConverter;
import com.pubnub.api.models.consumer.objects.PNRemoveMetadataResult;
import com.pubnub.api.models.consumer.objects.uuid.PNUUIDMetadataArrayResult;
import com.pubnub.api.models.consumer.objects.uuid.PNUUIDMetadataResult;
import com.pubnub.internal.java.endpoints.objects_api.uuid.GetUUIDMetadataImpl;
import com.pubnub.internal.java.endpoints.objects_api.uuid.RemoveUUIDMetadataImpl;
import com.pubnub.internal.java.endpoints.objects_api.uuid.SetUUIDMetadataImpl;

import kotlin.jvm.functions.Function1;

public final class UuidResultMapper implements Function1 {
    // Selects which UUID metadata result conversion this instance performs
    public final int mapperKind;

    /**
     * The kind is stored unchecked, so any value outside 0 to 2 silently takes the default branch.
     */
    public UuidResultMapper(int i) {
        this.mapperKind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // Each branch casts p0 to the result type its endpoint expects, so a mismatched argument
        // throws ClassCastException.
        switch (this.mapperKind) {
            case 0:
                return PNGetAllUUIDMetadataResultConverter.from((PNUUIDMetadataArrayResult) p0);
            case 1:
                return GetUUIDMetadataImpl.c((PNUUIDMetadataResult) p0);
            case 2:
                return RemoveUUIDMetadataImpl.c((PNRemoveMetadataResult) p0);
            // Reached for 3 and for every other value, including negative ones.
            default:
                return SetUUIDMetadataImpl.c((PNUUIDMetadataResult) p0);
        }
    }
}
