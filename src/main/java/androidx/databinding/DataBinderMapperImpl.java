package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil looks up by this name (data binding generates it;
 * the build does not run its processor): the app module's mapper with its dependencies, added by
 * package name (MergedDataBinderMapper appends ".DataBinderMapperImpl") so that this class builds
 * while the app mapper waits for bindings still outside the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("social.tsu.android");
  }
}
