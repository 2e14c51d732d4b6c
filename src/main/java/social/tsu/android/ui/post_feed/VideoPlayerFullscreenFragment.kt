package social.tsu.android.ui.post_feed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import app.displaycase.DefaultImageLoader
import app.displaycase.DefaultUserInfoService
import app.displaycase.FamilyMembersPresenter
import app.displaycase.SharedPrefManager
import app.displaycase.UserProfileView
import app.feed.FeedViewModel
import app.feed.model.VideoPlayerFullscreenFragmentArgs
import app.dialog.ActionSheetBuilder
import app.resource.Result
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.UserProfile
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.setRequestedOrientationSafe
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.showToastRes
import java.util.concurrent.TimeUnit

/**
 * This is a fullscreen player for one post. It manages mute, seek availability, reporting,
 * blocking and the owner's profile link, with the post data taken from navigation arguments.
 */
open class VideoPlayerFullscreenFragment : Fragment(), UserProfileView, View.OnClickListener {
    // Views of fragment_video_view, looked up by id (they were kotlinx synthetic accessors)
    private val avatar_image: android.widget.ImageView get() = requireView().findViewById(R.id.avatar_image)
    private val back_button: View get() = requireView().findViewById(R.id.back_button)
    private val full_name_text: android.widget.TextView get() = requireView().findViewById(R.id.full_name_text)
    private val player_view: com.google.android.exoplayer2.ui.PlayerView get() = requireView().findViewById(R.id.player_view)
    private val post_extra_button: View get() = requireView().findViewById(R.id.post_extra_button)
    private val post_time_text: android.widget.TextView get() = requireView().findViewById(R.id.post_time_text)
    private val progress_bar: View get() = requireView().findViewById(R.id.progress_bar)



    // менеджер видеоплеера
    lateinit var videoPlayerManager: VideoPlayerManager
    private lateinit var viewModel: FeedViewModel
    lateinit var feedNavigator: SharedPrefManager
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // сервис картинок 
    lateinit var userProfileImageService: DefaultImageLoader
    // подписка на периодическое обновление кнопки перемотки
    private var disposable: io.reactivex.disposables.Disposable? = null
    // айди владельца поста
    private var ownerId = 0
    // айди поста 
    private var postId: Long = 0

    /**
     * This is created on first use, which happens only when the last report reason is chosen. It
     * requires an attached activity.
     */
    private val userRepository: FamilyMembersPresenter by lazy {
        DefaultUserInfoService(activity?.application as TsuApplication, this)
    }

    // аргументы навигации
    private val args: VideoPlayerFullscreenFragmentArgs by navArgs()

    /**
     * Injection must finish before onViewCreated, onResume and onPause use videoPlayerManager and
     * viewModelFactory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // внедри зависимости
        (activity?.application as TsuApplication)
            .appComponent
            .feedComponent()
            .create()
            .inject(this)
        // сними ограничение ориентации
        setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_video_view,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // верни портретную ориентацию
        setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // отмени подписку 
        disposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // ставим видео на паузу
        videoPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        // продолжаем воспроизведение
        videoPlayerManager.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, so it is not shared with the feed.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FeedViewModel::class.java)

        val dataSourceFactory = activity?.let {
            DefaultDataSourceFactory(
                it,
                Util.getUserAgent(requireContext(), "vistaframe-android")
            )
        }!!

        args.resumeAt
        // ссылка на видео
        val videoUrl = args.videoUrl
        // ссылка на аватарку
        val avatarUrl = args.profileUrl
        // полное имя автора
        val fullName = args.fullName
        // время поста 
        val postTime = args.postTime

        // айди владельца поста 
        ownerId = args.postUserId.toInt()
        // айди поста 
        postId = args.postId

        args.playerVolume
        args.duration

        // грузи аватарку 
        userProfileImageService.loadImage(avatarUrl, false) { drawable ->
            if (drawable != null) {
                avatar_image.setImageDrawable(drawable)
            }
        }

        full_name_text.text = fullName
        post_time_text.text = postTime

        // запусти воспроизведение
        startPlayback(videoUrl)

        // скрой кнопку масштабирования
        player_view.findViewById<AppCompatImageView>(R.id.scale_button).hide()

        // обработчик кнопки назад
        back_button.setOnClickListener {
            findNavController().popBackStack()
        }

        // меню действий показываем только для чужих постов
        if (UserSession.getUserId() != ownerId) {
            post_extra_button.isVisible = true
        } else {
            post_extra_button.isVisible = false
        }

        // при нажатии показываем диалог 
        post_extra_button.setOnClickListener {
            // покажи диалог расширенных действий 
            showPostExtraDialog()
        }

        // включи и отключи звук
        player_view.findViewById<ImageButton>(R.id.mute_button).setOnClickListener {
            // переключи звук
            toggleVolume(it)
        }

        // переход на профиль юзера
        avatar_image.setOnClickListener(this)
        // переход на профиль юзера
        full_name_text.setOnClickListener(this)

        // обновляем кнопку перемотки
        startSeekUpdates()
    }

    // обнови иконку звука
    private fun updateVolumeIcon() {
        // если видео без звука
        if (videoPlayerManager.isMuted) {
            player_view.findViewById<ImageButton>(R.id.mute_button).setImageResource(R.drawable.ic_mute_android)
        } else {
            // покажи видео со звуком
            player_view.findViewById<ImageButton>(R.id.mute_button).setImageResource(R.drawable.ic_sound_on)
        }
    }

    // при переключении громкости 
    private fun toggleVolume(@Suppress("unused") view: View) {
        // переключи звук
        videoPlayerManager.toggleMute()
        // и обнови иконку
        updateVolumeIcon()

    }

    // запускаем воспроизведение видео
    private fun startPlayback(path: String?) {
        // проверь на нул ссылку на видео
        if (path == null) return

        // кнопка перемотки неактивна, пока видео не началось
        player_view.findViewById<ImageButton>(R.id.seek_button).setColorFilter(Color.parseColor("#BFBFC1"))
        player_view.findViewById<ImageButton>(R.id.seek_button).isEnabled = false
        // покажи индикатор загрузки
        progress_bar.show()

        // resumeAt lets fullscreen playback continue from the position handed over in the
        // arguments.
        videoPlayerManager.play(
            path,
            args.postId,
            args.duration,
            "player_fullscreen",
            position = args.resumeAt
        )

        // обрабатываем изменения состояния плеера
        videoPlayerManager.playbackStateLiveData.observe(viewLifecycleOwner) { state ->

            val position = videoPlayerManager.playerPosition
            // If the position is in whole milliseconds, integer division keeps the button disabled
            // until a full second has played: 999 / 1000 gives 0 (disabled), and 1000 / 1000 gives
            // 1 (enabled).
            val isSeekable = position / 1000 > 0

            // установи цвет
            player_view.findViewById<ImageButton>(R.id.seek_button).setColorFilter(
                Color.parseColor(
                    if (isSeekable) {
                        "#ffffff"
                    } else {
                        "#BFBFC1"
                    }
                )
            )

            // если позиция больше 0 то разреши кнопку
            player_view.findViewById<ImageButton>(R.id.seek_button).isEnabled = isSeekable


            // плеер готов - прячем индикатор загрузки
            if (state == Player.STATE_READY) {
                progress_bar.hide()
            }
        }

        // The playing flag itself is ignored. The button state is recomputed from the current
        // position.
        videoPlayerManager.playingLiveData.observe(viewLifecycleOwner) { playing ->
            refreshSeekButtonState()
        }


        // обновляем иконку звука
        updateVolumeIcon()

        // устанавливаем фон для плеера
        player_view.setShutterBackgroundColor(Color.TRANSPARENT)

        // устанавливаем PlayerView в видеоплеер
        videoPlayerManager.attachPlayerView(player_view)

        player_view.requestFocus()
    }

    // показываем причины жалобы
    private fun showReportReasonsDialog() {
        // конструктор 
        val builder = AlertDialog.Builder(requireContext())
        // получи массив
        val reasons = resources.getStringArray(R.array.report_reasons_array)
        // установи заголовок
        builder.setTitle(R.string.reason)
        // добавь эти элементы
        builder.setItems(reasons, { dialogInterface, selectedReason ->
            onReportReasonSelected(
                reasons,
                this,
                dialogInterface,
                selectedReason
            )
        })
        // собери диалог
        lateinit var dialog: AlertDialog
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, which ->
            dismissDialogOnClick(dialog, dialogInterface, which)
        }
        dialog = builder.create()
        dialog.show()
    }

    // покажи расширенное меню
    private fun showPostExtraDialog(isBlocked: Boolean = false) {
        buildAndShowBasePostDialog {
            addItemFromRes(R.string.profile_actions_report, true) {
                // показываем диалог с выбором причины жалобы на пост
                showReportReasonsDialog()
            }
            if (isBlocked == true) {
                addItemFromRes(R.string.unblock_user, true) {
                    viewModel.getSourceName(ownerId).observe(viewLifecycleOwner) { result ->
                        handleUnblockResult(result)
                    }
                }
            } else {
                addItemFromRes(R.string.block_user, true) {    // предложение заблокировать юзера
                    viewModel.getFeedLabel(ownerId).observe(viewLifecycleOwner) { result ->
                        handleBlockResult(result)
                    }
                }
            }
        }
    }

    // обработчик при выборе жалобы
    private fun onReportReasonSelected(
        // массив причин
        reasons: Array<String>, fragment: VideoPlayerFullscreenFragment,
        dialog: DialogInterface,
        selectedReason: Int      // причина
    ) {
        // Only the last entry of report_reasons_array opens the form instead of sending a report,
        // so that reason must stay last when the array is edited.
        if (selectedReason == reasons.lastIndex) {
            // последняя причина - нарушение интеллектуальной собственности, открываем форму
            val accountRepository = fragment.userRepository
            // данные с сессии
            val userId = UserSession.getUserId() ?: 0
            // получаем юзера
            val userPro = accountRepository.getUserProfile(userId)
            // установим сюда имя и фамилию
            var fname: Any? = ""
            var lname: Any? = ""
            // если данные на юзера есть
            if (userPro != null) {
                // если имя и фамилия не null
                if (userPro.firstName != null && userPro.lastName != null) {
                    fname = userPro.firstName
                    lname = userPro.lastName
                } else {
                    val fullName = userPro.fullName
                    if (fullName != null) {
                        // This splits on single spaces and keeps at most two parts. "A B C" gives
                        // first name "A" and last name "B", and "C" is dropped. A one-word name
                        // gives an empty last name.
                        val fullParts = fullName.split(' ')
                        fname = fullParts[0]
                        lname = fullParts.getOrNull(1) ?: ""
                    }
                }
            }
            // собираем ссылку на форму
            val iFrameLink = String.format(
                "https://www.vistaframe.example/contact/intellectual-property?post_id=%d&firstname=%s&lastname=%s",
                fragment.postId,
                Uri.encode(fname.toString()),
                Uri.encode(lname.toString())
            )
            // отправляем юзера
            fragment.findNavController()
                .navigate(R.id.copyrightInfringement, bundleOf("url" to iFrameLink))
        } else {
            // Reasons are sent 1-based, so index 0 goes out as 1. Reordering the array changes
            // which reason the server receives.
            fragment.viewModel.getVoteState(fragment.postId, selectedReason + 1)
                .observe(fragment.viewLifecycleOwner) { result ->
                    if (result is Result.Success) {
                        if (!result.data) {                            // если проблемы с жалобой
                            fragment.showToastRes(R.string.create_post_reported_error)  // отправить сообщение об ошибке
                        }
                    } else if (result is Result.Failure) {
                        val message: String? = result.throwable.message
                        if (message != null) {        // если есть хоть какое-то сообщение об ошибке
                            fragment.showMessage(message)     // то показать его юзеру
                        } else {
                            fragment.showMessageRes(R.string.general_error) // иначе общее сообщение об ошибке
                        }
                    }
                }
        }
    }

    /**
     * The dialog reference is captured when the button is created. The callback's own arguments
     * are not used.
     */
    private fun dismissDialogOnClick(
        dialog: AlertDialog,
        @Suppress("unused") dialogInterface: DialogInterface,
        @Suppress("unused") which: Int
    ) {
        dialog.dismiss()
    }

    /**
     * The returned string is shown as a toast even on success, through the same path as errors.
     */
    private fun handleUnblockResult(c: Result<String>) {
        handleLoadState(c) { msgUnblock: String ->
            showErrorMessage(
                msgUnblock
            )
        }
    }

    private fun handleBlockResult(c: Result<String>) {
        handleLoadState(c) { msgBlock: String ->
            showErrorMessage(
                msgBlock
            )
        }
    }

    private fun showErrorMessage(msgBlock: String) {
        showToast(msgBlock)
    }

    /**
     * обрабатываем результат загрузки
     */
    open fun <T> handleLoadState(loadState: Result<T>, onSuccess: (T) -> Unit) {

        // On success the back stack is popped before the callback runs. A failure with a null
        // message shows nothing. Any other state is ignored.
        when (loadState) {
            is Result.Success -> {
                // возвращаемся обратно
                findNavController().popBackStack()

                // и выполняем что надо 
                onSuccess(loadState.data)
            }

            is Result.Failure -> {
                // если получили ошибку то отправляем сообщение

                loadState.throwable.message?.let { showErrorMessage(it) }

            }
            else -> Unit
        }
    }

    // построитель меню поста
    private fun buildAndShowBasePostDialog(block: ActionSheetBuilder.() -> Unit) {
        // When the fragment is detached, the menu is silently not shown.
        val context = this.activity ?: return
        // собираем меню и показываем
        ActionSheetBuilder(context).apply(block).show()
    }


    @SuppressLint("ObsoleteSdkInt")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val orientation = newConfig.orientation
        // при изменении ориентации меняем параметры
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // при горизонтальном на полный экран
            // The cast requires player_view's parent to be a FrameLayout, or this throws. Only
            // landscape changes the size. Going back to portrait swaps the icon but keeps these
            // params.
            val layoutParams = player_view.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            player_view.layoutParams = layoutParams
            player_view.findViewById<AppCompatImageView>(R.id.scale_button).setImageResource(R.drawable.ic_skale_down)
        } else {
            player_view.findViewById<AppCompatImageView>(R.id.scale_button).setImageResource(R.drawable.ic_skale_up)
        }
    }

    // каждые 500 мс обновляем состояние кнопки перемотки
    private fun startSeekUpdates() {
        // The handle passed to onSubscribe is stored so onDestroyView can dispose of it, which stops the
        // updates. Each call to onNext refreshes the seek button. Errors and completion are ignored.
        io.reactivex.Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    disposable = d
                }

                override fun onNext(t: Long) {
                    refreshSeekButtonState()
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * The avatar and the name both route here. The clicked view is not checked.
     */
    override fun onClick(v: View?) {
        // при нажатии переходим на профиль владельца поста
        findNavController().openUserProfile(ownerId)
    }

    /**
     * These UserProfileView callbacks are intentionally empty. Only getUserProfile from the
     * repository is used.
     */
    override fun onSearchError(message: String) {
        // ничего не делает
    }

    override fun completedGetUserInfo(user: UserProfile?, isFollowing: Boolean?) {
        // ничего не делает
    }

    override fun showBadgeInfo(badge: BadgeInfo?) {
        // ничего не делает
    }


    /**
     * Кнопка перемотки доступна, когда воспроизведение ушло дальше первой секунды
     */
    private fun refreshSeekButtonState() {
        // получи позицию плеера
        val position = videoPlayerManager.playerPosition
        // This uses the same one-second threshold as the playback-state observer, so both paths
        // agree on when seeking is allowed.
        val isSeekable = position / 1000 > 0

        // если контекст есть
        context?.let { cntx ->
            // установи цвет 
            player_view.findViewById<ImageButton>(R.id.seek_button).setColorFilter(
                if (isSeekable) cntx.getColor(R.color.tsu_white)
                else cntx.getColor(R.color.colorPrimary)
            )
        }
        // установи свойство включения 
        player_view.findViewById<ImageButton>(R.id.seek_button).isEnabled = isSeekable
    }

}
