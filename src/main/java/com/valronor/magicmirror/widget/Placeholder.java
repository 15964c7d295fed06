/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valronor.magicmirror.widget;

class Placeholder {

}
