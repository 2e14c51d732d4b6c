/*
 * Exposes the app's R.id.resourceId as a compile-time constant int field.
 */
package resource.ids;

import social.tsu.android.R;

public final class ResourceIds {
  public static final int resourceId = R.id.resourceId;
}
