/*
 * Declares typed references to the views of the live stream screen, covering the player, chat,
 * survey and end-of-game panels, along with a bindable chat Channel and inflate entry points. The
 * constructor stores the views it is given in final fields, and the generated subclass picks each
 * one from the inflated layout by slot. Callers supply the Channel through setChannel, and the
 * implementation renders its watcher count. Both inflate methods create the layout with no parent
 * and without attaching it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ivs.player.PlayerView;

import io.getstream.chat.android.client.models.Channel;

import social.tsu.android.ui.live_stream.MessageInputView;

public abstract class LivestreamFragmentBinding extends ViewDataBinding {
  public final RecyclerView answerRecyclerView;

  public final ImageButton ccButton;

  public final ImageView closeButton;

  public final ImageButton controlMute;

  public final TextView cue;

  public final View dimOverlay;

  public final Button disclaimerButton;

  public final FrameLayout emojiFlightContainer;

  public final ConstraintLayout endGameLostContainer;

  public final ConstraintLayout endGameWinContainer;

  public final TextView gameOverTextView;

  public final ConstraintLayout liveStreamChats;

  public final ProgressBar liveStreamChatsSetupProgress;

  public final ProgressBar liveStreamPlayerProgress;

  /**
   * The one view the implementation writes to; it shows the channel's watcher count as text.
   */
  public final TextView watcherCount;

  public final LinearLayout liveStreamWatchersLayout;

  public final TextView lostDate;

  public final TextView lostDescription;

  public final MessageInputView messageInput;

  public final RecyclerView messageList;

  /**
   * Holds the IVS player's PlayerView from com.amazonaws.ivs.player, not the ExoPlayer PlayerView
   * type that also appears among the constructor parameters.
   */
  public final PlayerView playerView;

  public final TextView questionTextView;

  public final TextView scoreValue;

  public final ConstraintLayout surveyContainer;

  public final TextView surveyStep;

  public final TextView winDate;

  public final TextView winDescription;

  public final TextView winHeader;

  /**
   * Set by setChannel; the implementation reads only its watcher count.
   */
  @Bindable
  protected Channel mChannel;

  /**
   * The parameter order must match the casts in the subclass's super call, which passes each
   * bindings slot by position.
   */
  protected LivestreamFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView answerRecyclerView, ImageButton ccButton, ImageView closeButton,
      ImageButton controlMute, TextView cue, View dimOverlay, Button disclaimerButton,
      FrameLayout emojiFlightContainer, ConstraintLayout endGameLostContainer,
      ConstraintLayout endGameWinContainer, TextView gameOverTextView,
      ConstraintLayout liveStreamChats, ProgressBar liveStreamChatsSetupProgress,
      ProgressBar liveStreamPlayerProgress, TextView watcherCount,
      LinearLayout liveStreamWatchersLayout, TextView lostDate, TextView lostDescription,
      ConstraintLayout lostHeaderContainer, MessageInputView messageInput, RecyclerView messageList,
      com.google.android.exoplayer2.ui.PlayerView playerViewExo, PlayerView playerView,
      TextView questionTextView, TextView scoreValue, ConstraintLayout surveyContainer,
      TextView surveyStep, TextView winDate, TextView winDescription, TextView winHeader,
      LinearLayout winHeaderContainer, TextView yourScoreTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerRecyclerView = answerRecyclerView;
    this.ccButton = ccButton;
    this.closeButton = closeButton;
    this.controlMute = controlMute;
    this.cue = cue;
    this.dimOverlay = dimOverlay;
    this.disclaimerButton = disclaimerButton;
    this.emojiFlightContainer = emojiFlightContainer;
    this.endGameLostContainer = endGameLostContainer;
    this.endGameWinContainer = endGameWinContainer;
    this.gameOverTextView = gameOverTextView;
    this.liveStreamChats = liveStreamChats;
    this.liveStreamChatsSetupProgress = liveStreamChatsSetupProgress;
    this.liveStreamPlayerProgress = liveStreamPlayerProgress;
    this.watcherCount = watcherCount;
    this.liveStreamWatchersLayout = liveStreamWatchersLayout;
    this.lostDate = lostDate;
    this.lostDescription = lostDescription;
    this.messageInput = messageInput;
    this.messageList = messageList;
    this.playerView = playerView;
    this.questionTextView = questionTextView;
    this.scoreValue = scoreValue;
    this.surveyContainer = surveyContainer;
    this.surveyStep = surveyStep;
    this.winDate = winDate;
    this.winDescription = winDescription;
    this.winHeader = winHeader;
  }

  /**
   * The implementation stores the channel, marks it dirty and schedules a rebind.
   */
  public abstract void setChannel(@Nullable Channel channel);

  /**
   * Uses the default DataBindingComponent.
   */
  @NonNull
  public static LivestreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivestreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, and LayoutInflater then
    // applies no layout params from a container; the caller must attach the returned view itself.
    return ViewDataBinding.<LivestreamFragmentBinding>inflateInternal(inflater, social.tsu.android.R.layout.fragment_livestream, null, false, component);
  }
}
