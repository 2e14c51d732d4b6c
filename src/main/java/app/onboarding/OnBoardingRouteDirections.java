/*
 * Builds a navigation action toward the onboarding destination that carries an overview-screen
 * index and a toolbar title resource as ints. Callers chain the setters on the result of toAction.
 * The navigation framework then reads getActionId and getArguments, which fill any unset argument
 * with 0.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import social.tsu.android.R;

public class OnBoardingRouteDirections {
    public static OpenOnBoardingRouteAction toAction() {
        return new OpenOnBoardingRouteAction();
    }

    public static class OpenOnBoardingRouteAction implements NavDirections {
        /**
         * Starts empty; the setters add entries, and a later call to the same setter overwrites
         * the earlier value.
         */
        private final HashMap values;

        private OpenOnBoardingRouteAction() {
            this.values = new HashMap();
        }

        public OpenOnBoardingRouteAction setCurrentOverViewScreen(int currentOverViewScreen) {
            this.values.put("currentOverViewScreen", Integer.valueOf(currentOverViewScreen));
            return this;
        }

        public OpenOnBoardingRouteAction setToolbarTitle(int toolbarTitle) {
            this.values.put("toolbar_title", Integer.valueOf(toolbarTitle));
            return this;
        }

        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Each argument missing from the map is written as 0, so the Bundle always carries
            // both keys.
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
            // Uses the same resource id as the action in OnBoardingDirections.
            return R.id.openNewUserOnBoardingFragment;
        }

        public int getCurrentOverViewScreen() {
            // Throws on unboxing if setCurrentOverViewScreen was never called, since the map keeps
            // no default.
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
            OpenOnBoardingRouteAction that = (OpenOnBoardingRouteAction) object;
            // Equality needs matching key presence and matching values for both arguments, plus
            // the same action id.
            if (this.values.containsKey("currentOverViewScreen") != that.values.containsKey("currentOverViewScreen") || getCurrentOverViewScreen() != that.getCurrentOverViewScreen() || this.values.containsKey("toolbar_title") != that.values.containsKey("toolbar_title") || getToolbarTitle() != that.getToolbarTitle() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Mixes the fields with factor 31; with screen 0 and title 0 the result is 29791 plus
            // the action id.
            return ((((getCurrentOverViewScreen() + 31) * 31) + getToolbarTitle()) * 31) + getActionId();
        }

        public String toString() {
            return "OpenNewUserOnBoardingFragment(actionId=" + getActionId() + "){currentOverViewScreen=" + getCurrentOverViewScreen() + ", toolbarTitle=" + getToolbarTitle() + "}";
        }
    }
}
