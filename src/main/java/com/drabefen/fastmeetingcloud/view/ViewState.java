/*
 * Maps the local user's meeting flags onto toolbar states for speech, sharing, video and the
 * main-speaker role. Each state supplies resource ids for a drawable, a text colour and, where
 * defined, a toast string. The static getLocal*State methods read a MeetingUser2 and pick a
 * constant. The speech and main-speaker getters also keep the last reported state in static
 * fields, so they can return a one-time transition constant when the user drops back to none. That
 * memory is shared by the whole process, so every call feeds the same history and the order of
 * calls decides which caller sees a transition.
 */
package com.drabefen.fastmeetingcloud.view;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.share.ShareBeanManager;

/**
 * tools for ui state management
 * please refer to enum class,not recommend to instance this class
 */
public class ViewState {

    /**
     * Throws even when reached by reflection, so the class only holds the enums and static
     * getters.
     */
    private ViewState() {
        throw new RuntimeException("This class could not create instance");
    }

    /**
     * Contract shared by SpeechState, ShareState and VideoState: each constant gives a drawable id
     * for the button icon and a colour id for its label.
     */
    interface BasicState {

        int getStateDrawableResId();

        int getStateTextColorId();

    }

    /**
     * include speaker ui state
     * WAIT_TO_NONE ui state
     * DONE_TO_NONE ui state
     */
    public enum SpeechState implements BasicState {

        /**
         * Idle state, also returned when the user is not speaking and no DONE or WAIT was recorded
         * before.
         */
        NONE() {
            @Override
            public int getToastStrResId() {
                return R.string.speaking_given_up;
            }

            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_speech_state;
            }
        },
        /**
         * Returned once when the state goes from speaking to none; it reuses NONE's icon and
         * toast.
         */
        DONE_TO_NONE() {

            @Override
            public int getToastStrResId() {
                return R.string.speaking_given_up;
            }

            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_speech_state;
            }

        },
        WAIT() {

            @Override
            public int getToastStrResId() {
                return R.string.speaking_applying;
            }

            @Override
            public int getStateDrawableResId() {
                return R.drawable.toolbar_mic_applying;
            }

        },
        /**
         * Returned once when the state goes from WAIT straight to none; unlike DONE_TO_NONE it has
         * its own toast string.
         */
        WAIT_TO_NONE() {
            @Override
            public int getToastStrResId() {
                return R.string.speaking_applying_to_given_up;
            }

            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_speech_state;
            }
        },

        DONE() {

            @Override
            public int getToastStrResId() {
                return R.string.speaking;
            }

            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_speeched_state;
            }

            @Override
            public int getStateTextColorId() {
                return R.color.white;
            }
        };

        /**
         * Default label colour for constants that don't override it.
         */
        @Override
        public int getStateTextColorId() {
            return R.color.white;
        }

        public abstract int getToastStrResId();

    }

    public enum ShareState implements BasicState {

        NONE() {
            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_share_state;
            }

            @Override
            public boolean isSharingState() {
                return false;
            }
        },
        DONE() {
            @Override
            public int getStateDrawableResId() {
                return R.drawable.toolbar_share_applied;
            }

            @Override
            public int getStateTextColorId() {
                return R.color.white;
            }

            @Override
            public boolean isSharingState() {
                return true;
            }
        };

        @Override
        public int getStateTextColorId() {
            return R.color.white;
        }

        /**
         * Lets callers test for an active share without comparing constants; only DONE answers
         * true.
         */
        public abstract boolean isSharingState();

    }

    /**
     * getLocalVideoState returns only NONE or DONE; LOCAL_WATCH is the only constant with a
     * non-white label colour.
     */
    public enum VideoState implements BasicState {
        /**
         * the state no receive local or other video
         */
        DISABLE() {
            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_camera_state;
            }
        },
        /**
         * the state to create local video, can show send camera
         */
        NONE() {
            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_camera_state;
            }
        },
        /**
         * the state means to send camera on
         */
        DONE() {
            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_camera_applied_state;
            }

            @Override
            public int getStateTextColorId() {
                return R.color.white;
            }
        },

        LOCAL_WATCH() {
            @Override
            public int getStateDrawableResId() {
                return R.drawable.fsmeeting_bottom_camera_watch_state;
            }

            @Override
            public int getStateTextColorId() {
                return R.color.textcolor_3290f6;
            }
        };

        @Override
        public int getStateTextColorId() {
            return R.color.white;
        }

    }

    /**
     * Has the same five constants as SpeechState for the main-speaker role, but carries only a
     * toast string, no icon or colour.
     */
    public enum MainSpeakerState {

        NONE() {
            @Override
            public int getToastResId() {
                return R.string.giveUpMainSpeaker;
            }
        },
        DONE_TO_NONE() {
            @Override
            public int getToastResId() {
                return R.string.giveUpMainSpeaker;
            }
        },
        WAIT() {
            @Override
            public int getToastResId() {
                return R.string.applyingSpeaker;
            }
        },
        WAIT_TO_NONE() {
            @Override
            public int getToastResId() {
                return R.string.giveUpApplingSpeaker;
            }
        },
        DONE() {
            @Override
            public int getToastResId() {
                return R.string.haveMainSpeakerRight;
            }
        };

        public abstract int getToastResId();


    }

    /**
     * Starts null and is only ever set to NONE, WAIT or DONE, never to a transition constant.
     */
    private static SpeechState lastSpeechState;

    private static MainSpeakerState lastMainSpeakerState;

    public static SpeechState getLocalSpeechState(MeetingUser2 localUser) {
        // The two transition checks must come first, because they need both the current flag and
        // the stored history. Example: calls made while speaking, then none, then none return
        // DONE, DONE_TO_NONE, NONE, since the first transition resets the memory to NONE.
        if (localUser.isSpeechNone() && lastSpeechState == SpeechState.DONE) {
            lastSpeechState = SpeechState.NONE;
            return SpeechState.DONE_TO_NONE;
        } else if (localUser.isSpeechNone() && lastSpeechState == SpeechState.WAIT) {
            lastSpeechState = SpeechState.NONE;
            return SpeechState.WAIT_TO_NONE;
        } else if (localUser.isSpeechWaiting()) {
            lastSpeechState = SpeechState.WAIT;
            return SpeechState.WAIT;
        } else if (localUser.isSpeechNone()) {
            return SpeechState.NONE;
        } else {
            lastSpeechState = SpeechState.DONE;
            return SpeechState.DONE;
        }
    }

    public static VideoState getLocalVideoState(MeetingUser2 localUser) {
        // Receive settings take priority: with video receiving turned off the button shows NONE
        // even while the user sends video.
        if (localUser.isVideoNone() || !ReceiveDataRules.isReceiveVideoEnable()) {
            return VideoState.NONE;
        } else {
            return VideoState.DONE;
        }
    }

    public static ShareState getLocalShareState(MeetingUser2 localUser) {

        // Both must hold: the user has the main-speaker role and ShareBeanManager is not empty.
        if (localUser.isMainSpeakerDone() && !ShareBeanManager.isEmpty()) {
            return ShareState.DONE;
        } else {
            return ShareState.NONE;
        }
    }

    /**
     * Same transition rule as getLocalSpeechState.
     */
    public static MainSpeakerState getLocalMainSpeakerState(MeetingUser2 localUser) {
        // Example: WAIT, then none, returns WAIT_TO_NONE once; a later call with none returns
        // NONE.
        if (localUser.isMainSpeakerNone() && lastMainSpeakerState == MainSpeakerState.DONE) {
            lastMainSpeakerState = MainSpeakerState.NONE;
            return MainSpeakerState.DONE_TO_NONE;
        } else if (localUser.isMainSpeakerNone() && lastMainSpeakerState == MainSpeakerState.WAIT) {
            lastMainSpeakerState = MainSpeakerState.NONE;
            return MainSpeakerState.WAIT_TO_NONE;
        } else if (localUser.isMainSpeakerWaiting()) {
            lastMainSpeakerState = MainSpeakerState.WAIT;
            return MainSpeakerState.WAIT;
        } else if (localUser.isMainSpeakerNone()) {
            return MainSpeakerState.NONE;
        } else {
            lastMainSpeakerState = MainSpeakerState.DONE;
            return MainSpeakerState.DONE;
        }
    }

}
