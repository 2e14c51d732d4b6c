package contacts;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import social.tsu.android.network.model.MessageResourceType;

/**
 * The arguments of the contact picker that sends a resource in a message (ShareToContactFragment,
 * R.id.shareToContactFragment): "resourceType" and "resourceId", as
 * NavController.openShareToContact puts them. Without a type it starts a new message.
 */
public class ShareToContactFragmentArgs implements NavArgs {
    @NonNull
    private final MessageResourceType resourceType;
    private final long resourceId;

    private ShareToContactFragmentArgs(@NonNull MessageResourceType resourceType, long resourceId) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
    }

    @NonNull
    public static ShareToContactFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ShareToContactFragmentArgs.class.getClassLoader());
        Object type = bundle.getSerializable("resourceType");
        return new ShareToContactFragmentArgs(
                type instanceof MessageResourceType ? (MessageResourceType) type : MessageResourceType.NEW_MESSAGE,
                bundle.getLong("resourceId", 0L));
    }

    @NonNull
    public MessageResourceType getResourceType() {
        return resourceType;
    }

    public long getResourceId() {
        return resourceId;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putSerializable("resourceType", resourceType);
        result.putLong("resourceId", resourceId);
        return result;
    }
}
