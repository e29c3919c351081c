package com.mellatix.displaypolauisytechnology.activity

import android.speech.tts.UtteranceProgressListener

/** Restores ads after TTS announcement finishes. */
class TtsRestoreListener(
    private val activity: MainActivityAuisy
) : UtteranceProgressListener() {

    override fun onStart(id: String?) {}

    /**
     * Every way an utterance can end (done, either error form, stop) restores ads, so the display
     * never stays on the announcement. A stop comes too when a newer announcement flushes this one:
     * then the newer one's own end restores them.
     */
    override fun onDone(id: String?) {
        activity.restoreAdsAfterTts()
    }

    /**
     * The one-argument form is still overridden for platforms that call it.
     */
    @Deprecated("Deprecated in Java")
    override fun onError(id: String?) {
        activity.restoreAdsAfterTts()
    }

    override fun onError(id: String?, errorCode: Int) {
        activity.restoreAdsAfterTts()
    }

    override fun onStop(id: String?, interrupted: Boolean) {
        if (id == activity.utteranceId) activity.restoreAdsAfterTts()
    }
}
