package app.res;

/**
 * View tag keys (ids of R.id): the children-alpha tag is the one Material keeps for the same
 * property.
 */
public final class ViewTagIds {
    public static final int CHILDREN_ALPHA_TAG = com.google.android.material.R.id.mtrl_internal_children_alpha_tag;

    private ViewTagIds() {
    }
}
