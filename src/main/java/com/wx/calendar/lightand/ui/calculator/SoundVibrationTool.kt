/*
 * Plays a short sound for calculator keys, with an optional vibration, through one shared
 * SoundPool. init builds the pool and fills mSoundResource, which maps String keys, button view
 * IDs and three Int constants to the sample IDs returned by load. playSound looks a key up, stops
 * the previous stream and plays the match, while playVibrate fires a brief vibration; each is
 * gated by its own AppConstant flag. init must run before playSound, which dereferences the pool
 * and the map with !!. destory frees everything, so only a later init makes sounds playable again.
 */
package com.wx.calendar.lightand.ui.calculator

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Vibrator

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.app.QHMyApplication

import java.util.HashMap

/**
 * 声音振动辅助类
 */
object SoundVibrationTool {
    /**
     * Fetched lazily by playSound on its first call and set back to null by destory.
     */
    @JvmField
    var mAudioManager: AudioManager? = null
    /**
     * Built once by init and reused by later init calls; destory releases it so the next init
     * creates a fresh one.
     */
    @JvmField
    var mSoundPool: SoundPool? = null // 声音池
    /**
     * Keys mix types: Strings for digits, numeral and unit characters, and Ints for button IDs and
     * the key constants. A lookup must use the same type, so the String "1" and the Int 1 are
     * different keys.
     */
    @JvmField
    var mSoundResource: MutableMap<Any, Int>? = null // 声音加入池后的ID
    @JvmField
    var mVibrator: Vibrator? = null // 振动
    /**
     * Map keys for the sounds that have no button ID.
     */
    const val centSoundKey: Int = 200000
    /**
     * Like tapSoundKey and centSoundKey, this is an Int map key stored in the same map as the R.id
     * button keys.
     */
    const val bracketSoundKey: Int = 300000

    /**
     * Stream ID from the last play call, kept so playSound can stop that sound before starting the
     * next one.
     */
    @JvmField
    var mSoundStreamId: Int = 0
    const val tapSoundKey: Int = 100000 //播放敲击音效

    /**
     * 播放振动
     */
    private fun playVibrate() {
        //未开启振动则返回
        if (!AppConstant.getInstance().vibration) {
            return
        }
        // Fetched once on first use and reused until destory clears it.
        if (mVibrator == null) {
            mVibrator = QHMyApplication.CONTEXT
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        if (mVibrator!!.hasVibrator() && mVibrator != null) {
            // The pattern alternates off and on times in milliseconds, starting with off, so
            // 0,0,0,100 gives one 100 ms buzz; repeat index -1 plays the pattern once without
            // repeating.
            mVibrator!!.vibrate(longArrayOf(0, 0, 0, 100), -1)
        }
    }

    /**
     * 释放音频资源、振动资源
     */
    fun destory() {
        // Every field goes back to null so the lazy getters and the next init recreate them.
        if (mAudioManager != null) {
            mAudioManager = null
        }
        if (mSoundPool != null) {
            // Releasing the pool frees its loaded samples, so the stored sample IDs no longer
            // point at anything and the map is cleared along with it.
            mSoundPool!!.release()
            mSoundPool = null
        }
        if (mSoundResource != null) {
            mSoundResource!!.clear()
            mSoundResource = null
        }
        if (mVibrator != null) {
            mVibrator!!.cancel()
            mVibrator = null
        }
    }

    /**
     * 初始化声音数据
     *
     * @param context
     */
    @SuppressLint("UseSparseArrays")
    fun init(context: Context) {
        // The map is replaced on every call while an existing pool is kept, so a repeated init
        // loads all samples again into the same pool under new IDs.
        mSoundResource = HashMap<Any, Int>()
        if (mSoundPool == null) {
            val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Up to 16 sounds may overlap, though playSound stops the previous stream before each
            // play.
            mSoundPool = SoundPool.Builder()
                .setMaxStreams(16) // 播放音效的最大个数
                .setAudioAttributes(audioAttrs)
                .build()
        }
        // 将声音文件加入池中，并记录ID，以便playSound调用
        mSoundResource!!.put(
            "0",
            mSoundPool!!.load(context, R.raw.calculator_num_0, 1)
        )
        mSoundResource!!.put(
            "1",
            mSoundPool!!.load(context, R.raw.calculator_num_1, 1)
        )
        mSoundResource!!.put(
            "2",
            mSoundPool!!.load(context, R.raw.calculator_num_2, 1)
        )
        mSoundResource!!.put(
            "3",
            mSoundPool!!.load(context, R.raw.calculator_num_3, 1)
        )
        mSoundResource!!.put(
            "4",
            mSoundPool!!.load(context, R.raw.calculator_num_4, 1)
        )
        mSoundResource!!.put(
            "5",
            mSoundPool!!.load(context, R.raw.calculator_num_5, 1)
        )
        mSoundResource!!.put(
            "6",
            mSoundPool!!.load(context, R.raw.calculator_num_6, 1)
        )
        mSoundResource!!.put(
            "7",
            mSoundPool!!.load(context, R.raw.calculator_num_7, 1)
        )
        mSoundResource!!.put(
            "8",
            mSoundPool!!.load(context, R.raw.calculator_num_8, 1)
        )
        mSoundResource!!.put(
            "9",
            mSoundPool!!.load(context, R.raw.calculator_num_9, 1)
        )
        // The Chinese numeral keys reuse the same raw files as the digits 0 to 9, and each load
        // produces a separate sample ID.
        mSoundResource!!.put(
            "零",
            mSoundPool!!.load(context, R.raw.calculator_num_0, 1)
        )
        mSoundResource!!.put(
            "壹",
            mSoundPool!!.load(context, R.raw.calculator_num_1, 1)
        )
        mSoundResource!!.put(
            "贰",
            mSoundPool!!.load(context, R.raw.calculator_num_2, 1)
        )
        mSoundResource!!.put(
            "叁",
            mSoundPool!!.load(context, R.raw.calculator_num_3, 1)
        )
        mSoundResource!!.put(
            "肆",
            mSoundPool!!.load(context, R.raw.calculator_num_4, 1)
        )
        mSoundResource!!.put(
            "伍",
            mSoundPool!!.load(context, R.raw.calculator_num_5, 1)
        )
        mSoundResource!!.put(
            "陆",
            mSoundPool!!.load(context, R.raw.calculator_num_6, 1)
        )
        mSoundResource!!.put(
            "柒",
            mSoundPool!!.load(context, R.raw.calculator_num_7, 1)
        )
        mSoundResource!!.put(
            "捌",
            mSoundPool!!.load(context, R.raw.calculator_num_8, 1)
        )
        mSoundResource!!.put(
            "玖",
            mSoundPool!!.load(context, R.raw.calculator_num_9, 1)
        )
        // The unit words and the two symbols load from the application context instead of the
        // passed context. The samples come from the same R.raw set either way.
        mSoundResource!!.put(
            "拾",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_ten, 1)
        )
        mSoundResource!!.put(
            "佰",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_hundred, 1)
        )
        mSoundResource!!.put(
            "仟",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_thousand, 1)
        )
        mSoundResource!!.put(
            "万",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_tenthousand, 1)
        )
        mSoundResource!!.put(
            "亿",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_yi, 1)
        )
        mSoundResource!!.put(
            "-",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_dot, 1)
        )
        mSoundResource!!.put(
            ".",
            mSoundPool!!.load(QHMyApplication.CONTEXT, R.raw.calculator_rmb_point, 1)
        )
        // The map key here is the button view ID rather than a string, so playSound must be passed
        // the same Int.
        mSoundResource!!.put(
            R.id.calc_btn_add, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_plus, 1
            )
        )
        mSoundResource!!.put(
            R.id.calc_btn_sub, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_minus, 1
            )
        )
        mSoundResource!!.put(
            R.id.calc_btn_mul, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_multiply, 1
            )
        )
        mSoundResource!!.put(
            R.id.calc_btn_div, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_divide, 1
            )
        )
        mSoundResource!!.put(
            R.id.calc_btn_sign, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_plus_minus, 1
            )
        )
        mSoundResource!!.put(
            R.id.calc_btn_clear, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_clear, 1
            )
        )
        mSoundResource!!.put(
            R.id.calc_btn_erase, mSoundPool!!.load(
                context,
                R.raw.calculator_operate_backspace, 1
            )
        )
        // The three Int key constants are stored the same way as the button IDs, so callers pass
        // tapSoundKey, centSoundKey or bracketSoundKey to playSound.
        mSoundResource!!.put(
            tapSoundKey, mSoundPool!!.load(
                context,
                R.raw.calculator_tap, 1
            )
        )
        mSoundResource!!.put(
            centSoundKey, mSoundPool!!.load(
                context,
                R.raw.calculator_rmb_coin_cent, 1
            )
        )
        mSoundResource!!.put(
            bracketSoundKey, mSoundPool!!.load(
                context,
                R.raw.calculator_rmb_paper, 1
            )
        )
    }

    /**
     * 播放音频
     *
     * @param id id
     */
    fun playSound(id: Any) {
        // With voice off this returns before touching the stream, so a sound that is already
        // playing is not stopped.
        if (!AppConstant.getInstance().voice) {
            return
        }
        if (mAudioManager == null) {
            mAudioManager = QHMyApplication.CONTEXT.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
        // Keys with no loaded sample are ignored; for example, the Int 5 plays nothing because the
        // sample is stored under the String "5".
        if (mSoundResource!![id] != null) {
            mSoundPool!!.stop(mSoundStreamId) // 停止之前播放的音效
            // Equal volume 1f on both channels, priority 0, loop 0 so the sound plays once, and
            // rate 1f for normal speed. The returned stream ID replaces the old one.
            mSoundStreamId = mSoundPool!!.play(mSoundResource!![id]!!, 1f, 1f, 0, 0, 1f)
            //1.int soundID——播放的按键音频对应的声音ID
            //2.float leftVolume
            //3.float rightVolume  （1）获取当前播放声音设备的左声道音量，范围为0～1（2）获取当前播放声音设备的右声道音量，范围为0～1
            //5.int loop——音频重复次数（-1表示无限循环）
            //6.float rate——音的播放速度，最低0.5（0.5表示原速的一半），最高2倍，1.0f为正常速度，不能小于0
        }
    }

    /**
     * 播放
     *
     * @param key
     */
    fun startSoundAndVibrator(key: Any) {
        //播放声音
        playSound(key)
        //播放震动
        playVibrate()
    }
}
