package com.lorrator.keyboard;

/** SKELETON */
public class HelpActivity extends androidx.appcompat.app.AppCompatActivity {
}
