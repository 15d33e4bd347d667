package com.lorrator.keyboard;

/** SKELETON */
public class FontSettingsActivity extends androidx.appcompat.app.AppCompatActivity {
}
