package com.lorrator.keyboard;

/** SKELETON */
public class LocaleKeyboard extends androidx.appcompat.app.AppCompatActivity {
}
