package com.lorrator.keyboard;

/** SKELETON */
public class ThemeActivity extends androidx.appcompat.app.AppCompatActivity {
}
