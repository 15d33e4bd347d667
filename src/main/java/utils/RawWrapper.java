/*
 * Maps a key-sound file name such as "water.mp3" to its raw audio resource id through one switch.
 */
package utils;

import com.lorrator.keyboard.R;

public class RawWrapper {
    public static int   getRaw(String name)
        {
            // Stays -1 for any unlisted name, so callers should treat -1 as no sound; a null name
            // throws NullPointerException from the String switch.
            int result= -1;
            switch (name)
            {
                case "android.mp3":
                    result= R.raw.android;
                    break;
                case "samsung.mp3":
                    result= R.raw.samsung;
                    break;
                case "iphone.mp3":
                    result= R.raw.iphone;
                    break;
                case "water.mp3":
                    result= R.raw.water;
                    break;
                case "wood.mp3":
                    result= R.raw.wood;
                    break;
                case "hard.mp3":
                        result= R.raw.hard;
                        break;
                    case "typewriter.mp3":
                        result= R.raw.typewriter;
                        break;
                default:
                    break;
            }

            return result;
        }
    }
