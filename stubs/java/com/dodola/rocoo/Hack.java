/* Stand-in for com.dodola.rocoo.Hack (a hot-fix library's marker class, not served): the login SDK's files name it; it is empty. */
package com.dodola.rocoo;

public class Hack {
}
