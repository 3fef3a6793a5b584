/*
 * Package-private abstract subtype of BaseNode that declares no members.
 */
package app.base;

abstract class BaseLink extends BaseNode
{


}
