package app.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import social.tsu.android.R;

/**
 * Base of {@link ToolbarDestinationListener}: on each destination change it sets the title from
 * the destination's label, with {name} placeholders filled from the arguments (a string resource
 * argument by its text), and the navigation icon: none at a top level destination, an up arrow
 * elsewhere, and a drawer icon at a top level destination when the configuration has an openable
 * layout.
 */
abstract class ToolbarDrawerDelegate implements NavController.OnDestinationChangedListener {

  private static final Pattern ARGUMENT = Pattern.compile("\\{(.+?)\\}");

  private final Context context;
  private final TopLevelConfig configuration;
  private DrawerArrowDrawable arrow;

  ToolbarDrawerDelegate(Context context, TopLevelConfig configuration) {
    this.context = context;
    this.configuration = configuration;
  }

  protected abstract void setTitle2(CharSequence title);

  protected abstract void setIndicator(Drawable icon, int contentDescription);

  @Override
  public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
    CharSequence label = destination.getLabel();
    if (label != null) {
      StringBuffer title = new StringBuffer();
      Matcher matcher = ARGUMENT.matcher(label);
      while (matcher.find()) {
        String name = matcher.group(1);
        if (arguments == null || !arguments.containsKey(name)) {
          throw new IllegalArgumentException("Could not find " + name + " in " + arguments + " to fill label " + label);
        }
        matcher.appendReplacement(title, "");
        Object value = arguments.get(name);
        NavArgument argument = destination.getArguments().get(name);
        // a string resource (app:argType="reference", 0 for none) is shown as its text
        if (argument != null && argument.getType() == NavType.ReferenceType && value instanceof Integer) {
          value = (Integer) value == 0 ? "" : context.getString((Integer) value);
        }
        title.append(String.valueOf(value));
      }
      matcher.appendTail(title);
      setTitle2(title);
    }
    boolean topLevel = NavigationUi.hasAnyDestination(destination, configuration.getTopLevelIds());
    boolean drawer = configuration.getOpenableLayout() != null;
    if (topLevel && !drawer) {
      setIndicator(null, 0);
      return;
    }
    if (arrow == null) {
      arrow = new DrawerArrowDrawable(context);
    }
    arrow.setProgress(topLevel ? 0f : 1f);
    setIndicator(arrow, topLevel ? R.string.nav_app_bar_open_drawer_description : R.string.nav_app_bar_navigate_up_description);
  }
}
