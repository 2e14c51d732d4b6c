/*
 * Exposes the alpha of a ViewGroup's children as one animatable Property. set stores the value in
 * a view tag and then applies it to each child present at that moment, and get reads the tag back.
 * Children added after a set keep their own alpha.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import app.res.ViewTagIds;

/** Util property to set alpha for children */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

        public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
                        new ChildrenAlphaProperty("childrenAlpha");

        private ChildrenAlphaProperty(String name) {
                super(Float.class, name);
        }

        @Override
        public Float get(ViewGroup parent) {
                Float childAlphas = (Float) parent.getTag(ViewTagIds.CHILDREN_ALPHA_TAG);
                // A group that has never been set reports 1, fully opaque.
                return childAlphas != null ? childAlphas : 1f;
        }

        @Override
        public void set(ViewGroup parent, Float alpha) {
                // Unboxing here throws NullPointerException if a null alpha is passed.
                float value = alpha;
                parent.setTag(ViewTagIds.CHILDREN_ALPHA_TAG, value);
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                        parent.getChildAt(i).setAlpha(value);
                }
        }
}
