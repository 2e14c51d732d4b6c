/*
 * Carries the search screen's navigation arguments in both directions. fromBundle reads them from
 * a Bundle, SearchFragmentArgsBuilder collects them in code, and toBundle writes them back out.
 * Every value lives in one private map keyed by argument name. Getters unbox from it, and equals,
 * hashCode and toString read through the getters. displayCase is an object rather than a
 * primitive, so both directions check whether DisplayCase is Parcelable or Serializable before
 * handling it.
 */
package app.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.DisplayCase;

public class SearchFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Raw map of boxed values. fromBundle fills all six keys, while a builder-made instance holds
     * only the keys its setters were given.
     */
    private final HashMap values = new HashMap();

    private SearchFragmentArgs() {
    }

    /**
     * Used by the builder's build(). It copies the entries, so the new args hold their own map
     * rather than the builder's.
     */
    private SearchFragmentArgs(HashMap argumentsMap) {
        this.values.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static SearchFragmentArgs fromBundle(Bundle bundle) {
        SearchFragmentArgs __result = new SearchFragmentArgs();
        // Set before reading, so a class such as DisplayCase can be resolved when the Bundle
        // unparcels it.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        // Every absent key gets a default rather than an error: 0 for the four int keys, null for
        // displayCase and true for showDiscoveryOnStart.
        if (bundle.containsKey("searchType")) {
            int searchType;
            searchType = bundle.getInt("searchType");
            __result.values.put("searchType", searchType);
        } else {
            __result.values.put("searchType", 0);
        }
        if (bundle.containsKey("mentionType")) {
            int mentionType;
            mentionType = bundle.getInt("mentionType");
            __result.values.put("mentionType", mentionType);
        } else {
            __result.values.put("mentionType", 0);
        }
        if (bundle.containsKey("displayCaseId")) {
            int displayCaseId;
            displayCaseId = bundle.getInt("displayCaseId");
            __result.values.put("displayCaseId", displayCaseId);
        } else {
            __result.values.put("displayCaseId", 0);
        }
        if (bundle.containsKey("displayCase")) {
            DisplayCase displayCase;
            // The test is on the DisplayCase class itself, not on the stored object, so it gives
            // the same result on every call. The exception is thrown only when the key is present.
            if (Parcelable.class.isAssignableFrom(DisplayCase.class) || Serializable.class.isAssignableFrom(DisplayCase.class)) {
                // Bundle.get returns the stored object untyped, hence the cast. A key mapped to
                // null yields null here.
                displayCase = (DisplayCase) bundle.get("displayCase");
            } else {
                throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.values.put("displayCase", displayCase);
        } else {
            __result.values.put("displayCase", null);
        }
        if (bundle.containsKey("showDiscoveryOnStart")) {
            boolean showDiscoveryOnStart;
            showDiscoveryOnStart = bundle.getBoolean("showDiscoveryOnStart");
            __result.values.put("showDiscoveryOnStart", showDiscoveryOnStart);
        } else {
            __result.values.put("showDiscoveryOnStart", true);
        }
        if (bundle.containsKey("initialTab")) {
            int initialTab;
            initialTab = bundle.getInt("initialTab");
            __result.values.put("initialTab", initialTab);
        } else {
            __result.values.put("initialTab", 0);
        }
        return __result;
    }

    /**
     * Returns null when no display case was passed and also when the builder never set the key.
     */
    public DisplayCase getDisplayCase() {
        return (DisplayCase) values.get("displayCase");
    }

    public int getDisplayCaseId() {
        return (int) values.get("displayCaseId");
    }

    public int getInitialTab() {
        return (int) values.get("initialTab");
    }

    public int getMentionType() {
        return (int) values.get("mentionType");
    }

    public int getSearchType() {
        return (int) values.get("searchType");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SearchFragmentArgs that = (SearchFragmentArgs) object;
        // Each key's presence is compared before its value, so args built without a key never
        // equal args that have it.
        if (values.containsKey("searchType") != that.values.containsKey("searchType")) {
            return false;
        }
        if (getSearchType() != that.getSearchType()) {
            return false;
        }
        if (values.containsKey("mentionType") != that.values.containsKey("mentionType")) {
            return false;
        }
        if (getMentionType() != that.getMentionType()) {
            return false;
        }
        if (values.containsKey("displayCaseId") != that.values.containsKey("displayCaseId")) {
            return false;
        }
        if (getDisplayCaseId() != that.getDisplayCaseId()) {
            return false;
        }
        if (values.containsKey("displayCase") != that.values.containsKey("displayCase")) {
            return false;
        }
        // Null-aware comparison: two null display cases match, and a non-null one is compared with
        // DisplayCase.equals.
        if (getDisplayCase() != null ? !getDisplayCase().equals(that.getDisplayCase()) : that.getDisplayCase() != null) {
            return false;
        }
        if (values.containsKey("showDiscoveryOnStart") != that.values.containsKey("showDiscoveryOnStart")) {
            return false;
        }
        if (isShowDiscoveryOnStart() != that.isShowDiscoveryOnStart()) {
            return false;
        }
        if (values.containsKey("initialTab") != that.values.containsKey("initialTab")) {
            return false;
        }
        if (getInitialTab() != that.getInitialTab()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public boolean isShowDiscoveryOnStart() {
        return (boolean) values.get("showDiscoveryOnStart");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        // Writes every key even when the map lacks it, using the same defaults fromBundle applies.
        // A builder-made instance with only some setters called therefore still yields a full
        // Bundle.
        Bundle __result = new Bundle();
        if (values.containsKey("searchType")) {
            int searchType = (int) values.get("searchType");
            __result.putInt("searchType", searchType);
        } else {
            __result.putInt("searchType", 0);
        }
        if (values.containsKey("mentionType")) {
            int mentionType = (int) values.get("mentionType");
            __result.putInt("mentionType", mentionType);
        } else {
            __result.putInt("mentionType", 0);
        }
        if (values.containsKey("displayCaseId")) {
            int displayCaseId = (int) values.get("displayCaseId");
            __result.putInt("displayCaseId", displayCaseId);
        } else {
            __result.putInt("displayCaseId", 0);
        }
        if (values.containsKey("displayCase")) {
            DisplayCase displayCase = (DisplayCase) values.get("displayCase");
            // A null displayCase takes the Parcelable branch whatever the class, since
            // putParcelable accepts a null value. A non-null one goes to putSerializable only when
            // DisplayCase is Serializable and not Parcelable.
            if (Parcelable.class.isAssignableFrom(DisplayCase.class) || displayCase == null) {
                __result.putParcelable("displayCase", Parcelable.class.cast(displayCase));
            } else if (Serializable.class.isAssignableFrom(DisplayCase.class)) {
                __result.putSerializable("displayCase", Serializable.class.cast(displayCase));
            } else {
                throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent displayCase is still written, as a null value, so fromBundle on this
            // Bundle finds the key and reads null.
            __result.putSerializable("displayCase", null);
        }
        if (values.containsKey("showDiscoveryOnStart")) {
            boolean showDiscoveryOnStart = (boolean) values.get("showDiscoveryOnStart");
            __result.putBoolean("showDiscoveryOnStart", showDiscoveryOnStart);
        } else {
            __result.putBoolean("showDiscoveryOnStart", true);
        }
        if (values.containsKey("initialTab")) {
            int initialTab = (int) values.get("initialTab");
            __result.putInt("initialTab", initialTab);
        } else {
            __result.putInt("initialTab", 0);
        }
        return __result;
    }

    public int hashCode() {
        // Booleans count as 1 or 0. With the fromBundle defaults (0, 0, 0, null, true, 0) the
        // running result is 31, 961, 29791, 923521, then 28629152, and finally 887503712.
        int result = 1;
        result = 31 * result + getSearchType();
        result = 31 * result + getMentionType();
        result = 31 * result + getDisplayCaseId();
        result = 31 * result + (getDisplayCase() != null ? getDisplayCase().hashCode() : 0);
        result = 31 * result + (isShowDiscoveryOnStart() ? 1 : 0);
        result = 31 * result + getInitialTab();
        return result;
    }

    public String toString() {
        return "SearchFragmentArgs{"
                + "searchType=" + getSearchType()
                + ", mentionType=" + getMentionType()
                + ", displayCaseId=" + getDisplayCaseId()
                + ", displayCase=" + getDisplayCase()
                + ", showDiscoveryOnStart=" + isShowDiscoveryOnStart()
                + ", initialTab=" + getInitialTab()
                + "}";
    }

    /**
     * Collects argument values by name. Each setter stores one key and returns the builder for
     * chaining, and a key set twice keeps its last value.
     */
    public static class SearchFragmentArgsBuilder {
        private final HashMap values;

        public SearchFragmentArgsBuilder() {
            this.values = new HashMap();
        }

        public SearchFragmentArgs build() {
            // The map is copied into the new args, so later setter calls on this builder do not
            // change args already built.
            SearchFragmentArgs result = new SearchFragmentArgs(values);
            return result;
        }

        /**
         * Passing null still marks the key as present, and toBundle then writes it as a null
         * Parcelable.
         */
        public SearchFragmentArgsBuilder setDisplayCase(DisplayCase displayCase) {
            this.values.put("displayCase", displayCase);
            return this;
        }

        public SearchFragmentArgsBuilder setDisplayCaseId(int displayCaseId) {
            this.values.put("displayCaseId", displayCaseId);
            return this;
        }

        public SearchFragmentArgsBuilder setInitialTab(int initialTab) {
            this.values.put("initialTab", initialTab);
            return this;
        }

        public SearchFragmentArgsBuilder setMentionType(int mentionType) {
            this.values.put("mentionType", mentionType);
            return this;
        }

        public SearchFragmentArgsBuilder setSearchType(int searchType) {
            this.values.put("searchType", searchType);
            return this;
        }

        public SearchFragmentArgsBuilder setShowDiscoveryOnStart(boolean showDiscoveryOnStart) {
            this.values.put("showDiscoveryOnStart", showDiscoveryOnStart);
            return this;
        }
    }
}
