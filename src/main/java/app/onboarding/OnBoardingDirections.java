/*
 * Builds the navigation action that opens the onboarding screen, carrying two int arguments: the
 * current overview screen and a toolbar title. toAction returns an empty action, and its chained
 * setters fill a map. getArguments turns that map into a Bundle that always holds both keys, and
 * getActionId names the resource id of the action to follow.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import social.tsu.android.R;

public class OnBoardingDirections {
    public static OpenOnBoardingFragmentAction toAction() {
        return new OpenOnBoardingFragmentAction();
    }

    public static class OpenOnBoardingFragmentAction implements NavDirections {
        /**
         * Holds only the arguments set through the setters, so a key stays absent until its setter
         * runs.
         */
        private final HashMap values;

        private OpenOnBoardingFragmentAction() {
            this.values = new HashMap();
        }

        public OpenOnBoardingFragmentAction setCurrentOverViewScreen(int currentOverViewScreen) {
            this.values.put("currentOverViewScreen", Integer.valueOf(currentOverViewScreen));
            return this;
        }

        public OpenOnBoardingFragmentAction setToolbarTitle(int toolbarTitle) {
            this.values.put("toolbar_title", Integer.valueOf(toolbarTitle));
            return this;
        }

        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Defaults are applied here and not at construction, so a caller that skips a setter
            // still sends 0.
            if (this.values.containsKey("currentOverViewScreen")) {
                __result.putInt("currentOverViewScreen", ((Integer) this.values.get("currentOverViewScreen")).intValue());
            } else {
                __result.putInt("currentOverViewScreen", 0);
            }
            if (this.values.containsKey("toolbar_title")) {
                __result.putInt("toolbar_title", ((Integer) this.values.get("toolbar_title")).intValue());
            } else {
                __result.putInt("toolbar_title", 0);
            }
            return __result;
        }

        public int getActionId() {
            return R.id.openNewUserOnBoardingFragment;
        }

        /**
         * Requires setCurrentOverViewScreen to have run first, because an unset key unboxes null
         * and throws; equals and hashCode call this getter, so the same precondition applies to
         * them.
         */
        public int getCurrentOverViewScreen() {
            return ((Integer) this.values.get("currentOverViewScreen")).intValue();
        }

        public int getToolbarTitle() {
            return ((Integer) this.values.get("toolbar_title")).intValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            OpenOnBoardingFragmentAction that = (OpenOnBoardingFragmentAction) object;
            // Two actions are equal only when they set the same keys to the same values and share
            // the action id.
            if (this.values.containsKey("currentOverViewScreen") != that.values.containsKey("currentOverViewScreen") || getCurrentOverViewScreen() != that.getCurrentOverViewScreen() || this.values.containsKey("toolbar_title") != that.values.containsKey("toolbar_title") || getToolbarTitle() != that.getToolbarTitle() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, screen 2 and title 0 give ((2 + 31) * 31 + 0) * 31 = 31713, plus the
            // action id.
            return ((((getCurrentOverViewScreen() + 31) * 31) + getToolbarTitle()) * 31) + getActionId();
        }

        public String toString() {
            return "OpenNewUserOnBoardingFragment(actionId=" + getActionId() + "){currentOverViewScreen=" + getCurrentOverViewScreen() + ", toolbarTitle=" + getToolbarTitle() + "}";
        }
    }
}
