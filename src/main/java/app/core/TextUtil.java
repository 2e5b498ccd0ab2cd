package app.core;

import android.os.Build;
import android.text.Html;

public class TextUtil {



    /**
     * Both arguments are rendered from HTML first, so an entity such as &amp; counts as one
     * character before the arithmetic.
     */
    public static String combineHtmlText(String one, String two){



         String first = null;
         String second = null;

             if (Build.VERSION.SDK_INT >= 24) {
                        // for 24 api and more
                        second =String.valueOf(Html.fromHtml(two,Html.FROM_HTML_MODE_LEGACY));
                        first =String.valueOf(Html.fromHtml(one,Html.FROM_HTML_MODE_LEGACY));

                } else {// or for older api
                        second = String.valueOf(Html.fromHtml(two));
                        first = String.valueOf(Html.fromHtml(one));
                }

         char[] array = first.toCharArray();
         char[] arraytwo = second.toCharArray();
         char[] byteDecoded = first.toCharArray();
         int[] array2 = new int[array.length];
         int[] array2t= new int[arraytwo.length];
         int[] array3= new int[byteDecoded.length];
         String sb = "";


         for (int i = 0; i < array.length; i++) {
                array2[i]= (int) array[i];
          }
         for (int i = 0; i < arraytwo.length; i++) {
                array2t[i]= (int) arraytwo[i];
          }


         // Each character is halved and reduced by the matching character of the repeating key
         for (int i = 0,j=0; i < array.length; i++,j++) {
             // The key repeats: with an 11-character key, input character 11 uses key character 0
             // again.
             if(j>=arraytwo.length){
                 j=0;
             }

             // Integer halving drops the low bit: code 230 or 231 with key code 101 both give 115
             // - 101 = 14. A negative result wraps to a high char value.
             array3[i]=(array2[i]/2 - array2t[j]);

             byteDecoded[i] = (char) array3[i];
             sb += byteDecoded[i];
          }
        return sb;

     }
}
