/*
 * A lazily created singleton holds one MutableLiveData of command strings. The subclass wraps each
 * observeForever observer in a wrapper that ignores the call made while it registers. It remembers
 * the pairing so that removeObserver can find the wrapper again. Posting goes through the returned
 * LiveData with setValue or postValue.
 */
package com.brisalor.user.activity.person;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide command channel: a screen posts a command (e.g. "insertPolice" after the emergency
 * call) and the open screens that observe it act on it.
 */
public class CommandModel {
    private static CommandModel instance;
    /**
     * A command is for the screens observing when it is posted. LiveData keeps the last value and
     * hands it to every observer as it registers, so each observer is wrapped to skip that one
     * delivery; otherwise every screen created after an emergency call would record it again.
     */
    private final MutableLiveData<String> command = new MutableLiveData<String>() {
        // This map pairs each caller's observer with its wrapper, because LiveData only knows the
        // wrapper. Registering the same observer again replaces its entry.
        private final Map<Observer<? super String>, Observer<String>> wrappers = new HashMap<>();

        @Override
        public void observeForever(@NonNull Observer<? super String> observer) {
            // A one-element array because the lambda can only capture effectively final locals,
            // yet the flag must change after the wrapper is created.
            boolean[] registering = {true};
            Observer<String> wrapper = value -> {
                if (!registering[0]) {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
            // LiveData hands a value that is already set to the new observer inside this call,
            // while the flag is still true, so the wrapper drops it.
            super.observeForever(wrapper);
            // From here on every new value reaches the real observer.
            registering[0] = false;
        }

        @Override
        public void removeObserver(@NonNull Observer<? super String> observer) {
            Observer<String> wrapper = wrappers.remove(observer);
            // If the observer was never wrapped, it is removed as given. A plain observe
            // registration can still be undone this way.
            super.removeObserver(wrapper != null ? wrapper : observer);
        }
    };

    /**
     * Synchronised lazy creation, so every caller shares one command channel.
     */
    public static synchronized CommandModel getInstance() {
        if (instance == null) {
            instance = new CommandModel();
        }
        return instance;
    }

    public MutableLiveData<String> getCommand() {
        return command;
    }
}
