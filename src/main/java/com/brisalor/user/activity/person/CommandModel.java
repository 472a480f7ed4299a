package com.brisalor.user.activity.person;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide command channel: a screen posts a command (e.g. "insertPolice" after the emergency
 * call) and the open screens that observe it act on it.
 */
public class CommandModel {
    private static CommandModel instance;
    private final MutableLiveData<String> command = new MutableLiveData<>();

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
