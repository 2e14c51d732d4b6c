/*
 * Wraps an r_2 options object as a d0_2 and adds a nested builder that fills a mutable a0_2 store.
 * Every overridden method except i() passes this wrapper and its arguments to a matching static
 * method of u0_2. i() returns the wrapped options, which are the wrapper's only state. build()
 * wraps the b0_2.I result for the builder's store in a new CameraConfig.
 */
package camera.config.wrapper;

import androidx.camera.core.g0_2;
import androidx.camera.core.impl.a0_2;
import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.d0_2;
import androidx.camera.core.impl.r_2;
import androidx.camera.core.impl.z_2;

import java.util.Set;

import y.u0_2;

public class CameraConfig implements d0_2 {

    /**
     * Assigned once in the constructor and never changed here; i() returns this same reference.
     */
    private final r_2 options;

    public CameraConfig(r_2 options) {
        this.options = options;
    }

    @Override
    public r_2 i() {
        return options;
    }

    @Override
    public Object a(r_2.a_2 option) {
        return u0_2.f(this, option);
    }

    @Override
    public boolean b(r_2.a_2 option) {
        return u0_2.a(this, option);
    }

    @Override
    public Set c() {
        return u0_2.e(this);
    }

    @Override
    public Object d(r_2.a_2 option, Object defaultValue) {
        return u0_2.g(this, option, defaultValue);
    }

    @Override
    public r_2.c_2 e(r_2.a_2 option) {
        return u0_2.c(this, option);
    }

    @Override
    public void m(String prefix, r_2.b_2 callback) {
        u0_2.b(this, prefix, callback);
    }

    @Override
    public Object n(r_2.a_2 option, r_2.c_2 priority) {
        return u0_2.h(this, option, priority);
    }

    @Override
    public Set u(r_2.a_2 option) {
        return u0_2.d(this, option);
    }

    public static final class CameraConfigBuilder implements g0_2<CameraConfig> {

        private final a0_2 mutableConfig = a0_2.K();

        // Copies every capture-request option of the given config into a new builder.
        public static CameraConfigBuilder fromConfig(r_2 config) {
            CameraConfigBuilder builder = new CameraConfigBuilder();
            // The lambda receives each option that m passes back and copies it into this builder.
            config.m("camera2.captureRequest.option.", (opt) -> {
                return copyOption(builder, config, opt);
            });
            return builder;
        }

        private static boolean copyOption(CameraConfigBuilder builder, r_2 config, r_2.a_2 opt) {
            // Reads the option's e and a values from the source config and passes both, with the
            // option itself, to l on the builder's store.
            builder.a().l(opt, config.e(opt), config.a(opt));
            return true;
        }

        @Override
        public z_2 a() {
            return mutableConfig;
        }

        public CameraConfig build() {
            return new CameraConfig(b0_2.I(mutableConfig));
        }
    }
}
