package media.player2

import android.net.Uri
import playback.MediaItem
import playback.TrackGroupInfo
import mediasource.MediaSource
import playerinfo.PlayerInfo
import playerlistener.PlayerListener
import core.CoreModule

/**
 * Playback contract with state exposed as read-only properties. Overrides of setMedia cannot
 * redeclare its null defaults, so an implementation must handle both arguments being null. Track
 * groups come back as a Map, so each CoreModule maps to at most one TrackGroupInfo.
 */
interface PlayerControl {
    /**
     * 获取播放器信息
     * @return 播放器信息PlayerInfo
     */
    val playerInfo: PlayerInfo

    /**
     * 开始播放
     */
    fun start()

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 释放播放器资源
     */
    fun release()

    /**
     * 设置媒体源
     * @param uri 媒体文件Uri
     * @param mediaItem 媒体信息
     */
    fun setMedia(uri: Uri? = null, mediaItem: MediaItem? = null)

    /**
     * 设置媒体源
     * @param data 媒体资源
     */
    fun setMediaSource(data: MediaSource?)

    /**
     * 是否正在播放
     * @return 是否正在播放
     */
    val isPlaying: Boolean

    /**
     * 跳转到指定位置
     * @param position 播放位置
     */
    fun seekTo(position: Long)

    /**
     * 设置重复模式
     * @param mode 重复模式
     */
    fun setRepeatMode(mode: Int)

    /**
     * 获取媒体时长
     * @return 媒体时长
     */
    val duration: Long

    /**
     * 获取当前播放位置
     * @return 当前播放位置
     */
    val currentPosition: Long

    /**
     * 获取播放状态
     * @return 播放状态
     */
    val playbackState: Int

    /**
     * 设置播放器监听器
     * @param listener 播放器监听器
     */
    fun addListener(listener: PlayerListener)

    /**
     * 获取轨道组信息
     */
    fun getTrackGroups(): Map<CoreModule, TrackGroupInfo>

    /**
     * 获取播放速度
     */
    fun getSpeed(): Float

    /**
     * 获取播放音量
     */
    fun getVolume(): Float

    /**
     * 设置播放音量
     * @param volume 播放音量
     */
    fun setVolume(volume: Float)

}
