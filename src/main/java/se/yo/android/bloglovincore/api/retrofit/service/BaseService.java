/*
 * Empty abstract base for service classes that declares no members.
 */
package se.yo.android.bloglovincore.api.retrofit.service;

public abstract class BaseService {
}
