/*
 * Supplies JsonAdapter instances that build android.graphics Point and Rect objects from a b_2
 * reader. Both adapters match entries by name and pass unknown names to L1. The Rect adapter also
 * accepts a positional array.
 */
package app.support;

import android.graphics.Point;
import android.graphics.Rect;

import com.tapjoy.internal.b_2;

import java.io.IOException;

public final class GeometryAdapters {
    /**
     * The keys "x" and "y" set the coordinates. A missing key leaves that coordinate at 0, because
     * a new Point starts at 0,0.
     */
    public static final JsonAdapter<Point> POINT_ADAPTER = new JsonAdapter() {
        @Override
        public final Object read(b_2 reader) throws IOException {
            Point point = new Point();
            reader.h();
            while (reader.l0()) {
                String name = reader.l();
                if ("x".equals(name)) {
                    point.x = reader.B1();
                } else if ("y".equals(name)) {
                    point.y = reader.B1();
                } else
                    reader.L1();
            }
            reader.i();
            return point;
        }
    };
    public static final JsonAdapter<Rect> RECT_ADAPTER = new JsonAdapter() {
        @Override
        public final Object read(b_2 reader) throws IOException {
            Rect rect = new Rect();
            // The token reported by k() picks the form. For BEGIN_ARRAY, the first four values
            // become left, top, right and bottom in that order, and any further elements go to L1.
            // For BEGIN_OBJECT, sides are set by name and missing ones stay 0. Any other token
            // throws IllegalStateException naming that token.
            switch (reader.k()) {
                case BEGIN_ARRAY:
                    reader.f();
                    rect.left = reader.B1();
                    rect.top = reader.B1();
                    rect.right = reader.B1();
                    rect.bottom = reader.B1();
                    while (reader.l0()) {
                        reader.L1();
                    }
                    reader.g();
                    break;
                case BEGIN_OBJECT:
                    reader.h();
                    while (reader.l0()) {
                        String name = reader.l();
                        if ("left".equals(name)) {
                            rect.left = reader.B1();
                        } else if ("top".equals(name)) {
                            rect.top = reader.B1();
                        } else if ("right".equals(name)) {
                            rect.right = reader.B1();
                        } else if ("bottom".equals(name)) {
                            rect.bottom = reader.B1();
                        } else
                            reader.L1();
                    }
                    reader.i();
                    break;
                default:
                    throw new IllegalStateException("Unexpected token: " + reader.k());
            }
            return rect;
        }
    };
}
