package app.navigation;

import android.annotation.SuppressLint;

import androidx.navigation.NavGraph;

import java.util.HashSet;
import java.util.Set;

/**
 * This class includes the representation of the app bar configuration. In particular, it
 * provides the hooks for {@link NavigationUi}, such as {@link
 * NavigationUi#setupWithToolbar(androidx.appcompat.widget.Toolbar, androidx.navigation.NavController,
 * TopLevelConfig)}.
 */
public final class TopLevelConfig {

  /**
   * May stay null. navigateUp then never opens a layout and asks the controller straight away.
   */
  private final androidx.customview.widget.Openable openableLayout;

  private final Set<Integer> topLevelIds;

  /**
   * May stay null. navigateUp treats a null fallback as "not handled".
   */
  private final FallbackNavigateUp fallbackCallback;

  /**
   * Usually the ID of the navigation graph's start destination.
   *
   * @return the top level destination ids
   */
  public Set<Integer> getTopLevelIds() {
    return topLevelIds;
  }

  /**
   * The {@link androidx.customview.widget.Openable} that {@link NavigationUi#navigateUp} opens at a top level destination.
   *
   * @return the Openable Layout, or null if none was set
   */
  public androidx.customview.widget.Openable getOpenableLayout() {
    return openableLayout;
  }

  /**
   * Returns the stored fallback, or null when the builder never set one.
   */
  public FallbackNavigateUp onNavigateUp() {
    return fallbackCallback;
  }

  private TopLevelConfig(
      Set<Integer> topLevelIds,
      androidx.customview.widget.Openable openableLayout,
      FallbackNavigateUp fallbackOnNavigateUpListener) {
    this.topLevelIds = topLevelIds;
    this.openableLayout = openableLayout;
    this.fallbackCallback = fallbackOnNavigateUpListener;
  }

  /** Builder for constructing a TopLevelConfig instance. */
  public static final class TopLevelConfigBuilder {
    private final Set<Integer> topLevelIds = new HashSet<>();
    private androidx.customview.widget.Openable openableLayout;
    private FallbackNavigateUp fallbackCallback;

    /**
     * Creates a builder that uses the start destination of your navigation graph as the
     * top level destination.
     *
     * <p>If you require more than one top level destinations, use {@link
     * #TopLevelConfigBuilder(Set)}.
     *
     * @see #TopLevelConfigBuilder(Set)
     * @param navGraph the navigation graph for your app
     */
    public TopLevelConfigBuilder(NavGraph navGraph) {
      // Only the node that the start-destination walk ends on is added. navigateUp also matches
      // that node's parents through hasAnyDestination.
      topLevelIds.add(NavigationUi.findStartDestination(navGraph).getId());
    }

    /**
     * Creates a builder which declares the top level destinations in your
     * application based on the IDs passed in.
     *
     * @param topLevelDestinationIds A set of destination IDs for all which should be
     *     treated as top-level destinations.
     */
    public TopLevelConfigBuilder(Set<Integer> topLevelDestinationIds) {
      // Copies the ids, so later changes to the caller's set do not reach the configuration.
      this.topLevelIds.addAll(topLevelDestinationIds);
    }

    /**
     * Sets the layout that {@link NavigationUi#navigateUp} opens when the current destination is
     * a top level destination.
     *
     * @param openableLayout layout that should be opened at a top level destination
     */
    public TopLevelConfigBuilder setOpenableLayout(androidx.customview.widget.Openable openableLayout) {
      this.openableLayout = openableLayout;
      return this;
    }

    /**
     * Sets the listener that {@link NavigationUi#navigateUp} asks when the controller cannot
     * navigate up.
     *
     * @param fallbackOnNavigateUpListener a listener for custom navigate up behavior
     */
    public TopLevelConfigBuilder setFallbackNavigateUp(FallbackNavigateUp fallbackOnNavigateUpListener) {
      this.fallbackCallback = fallbackOnNavigateUpListener;
      return this;
    }

    /**
     * Builds a top level config instance using the information from this builder.
     *
     * @return the constructed TopLevelConfig instance
     */
    @SuppressLint("SyntheticAccessor")
    public TopLevelConfig build() {
      // Hands over the builder's own set without copying it, so every config built from one
      // builder shares that set.
      return new TopLevelConfig(topLevelIds, openableLayout, fallbackCallback);
    }
  }

  /**
   * Allows handling custom navigate up behavior.
   */
  public interface FallbackNavigateUp {
    /**
     * Return true when the up action was handled. navigateUp passes this value back unchanged.
     */
    public boolean onNavigateUp();
  }
}
