/*
 * Builds a view configuration from a b_2 reader: a button list, an optional window aspect ratio,
 * and an orientation. The constructor reads entries by name, and PARSER offers the same
 * constructor as a JsonAdapter. Unknown names, and values of an unexpected kind, are handed to L1.
 */
package app.support;

import android.graphics.PointF;

import com.tapjoy.internal.b_2;
import com.tapjoy.internal.e_2;
import com.tapjoy.internal.t1_2;

import java.io.IOException;
import java.util.ArrayList;

public final class ViewConfig {
    public static final JsonAdapter<ViewConfig> PARSER = new JsonAdapter() {
        @Override
        public final Object read(b_2 reader) throws IOException {
            return new ViewConfig(reader);

    } };
    /**
     * Stays UNSPECIFIED unless the input names landscape or portrait.
     */
    public com.tapjoy.internal.t1_2 orientation = com.tapjoy.internal.t1_2.UNSPECIFIED;
    /**
     * Stays null unless both width and height are given and non-zero.
     */
    public PointF windowAspectRatio;
    public ArrayList<ButtonConfig> buttons = new ArrayList();
    public ViewConfig(b_2 reader) throws IOException {
        reader.h();
        while (reader.l0()) {
            String name = reader.l();
            // Buttons are read with ButtonConfig.PARSER into the existing list only when k()
            // reports BEGIN_ARRAY. Any other value goes to L1, leaving the list empty.
            if ("buttons".equals(name)) {
                if (reader.k() == e_2.BEGIN_ARRAY) {
                    reader.f(this.buttons, ButtonConfig.PARSER);
                } else {
                    reader.L1();
                }
            } else if ("window_aspect_ratio".equals(name)) {
                // When j() is false, the value goes to L1. Otherwise a missing or zero side
                // discards the pair, so {"width":16} leaves windowAspectRatio null.
                if (reader.j()) {
                    PointF aspectRatio = new PointF();
                    reader.h();
                    while (reader.l0()) {
                        String ratioName = reader.l();
                        if ("width".equals(ratioName)) {
                            aspectRatio.x = (float) reader.p1();
                        } else if ("height".equals(ratioName)) {
                            aspectRatio.y = (float) reader.p1();
                        } else {
                            reader.L1();
                        }
                    }
                    reader.i();
                    if ((aspectRatio.x != 0.0f) && (aspectRatio.y != 0.0f)) {
                        this.windowAspectRatio = aspectRatio;
                    }
                } else {
                    reader.L1();
                }
            } else if ("orientation".equals(name)) {
                // Matching is exact, so "Landscape" or any other string leaves orientation
                // unchanged.
                String orientationName = reader.m();
                if ("landscape".equals(orientationName)) {
                    this.orientation = t1_2.LANDSCAPE;
                } else if ("portrait".equals(orientationName)) {
                    this.orientation = t1_2.PORTRAIT;
                }
            } else
                reader.L1();
        }
        reader.i();
    }
}
