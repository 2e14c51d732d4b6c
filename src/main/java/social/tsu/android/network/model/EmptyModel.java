/*
 * Final class with no fields or methods, so instances hold no data.
 */
package social.tsu.android.network.model;

public final class EmptyModel {
}
