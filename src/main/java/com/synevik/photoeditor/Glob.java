package com.synevik.photoeditor;

import java.util.ArrayList;

/**
 * Values shared across the app's screens.
 */
public class Glob {

    /** Paths of the saved images (the creations), in grid order. */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
}
