// Stand-in for an obfuscated library class whose only use here is to be created empty by AbstractSettings.Builder.
package com.bumptech.glide.manager;

public class f_2 {
    public f_2() {
    }
}
