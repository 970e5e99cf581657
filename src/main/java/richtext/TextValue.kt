/*
 * Wraps one string value in an AppHelpers subclass and adds no members.
 */
package richtext

import sa.AppHelpers

class TextValue(val value: String) : AppHelpers() {

}
