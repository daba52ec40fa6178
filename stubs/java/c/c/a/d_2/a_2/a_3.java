package c.c.a.d_2.a_2;

/**
 * Stand-in for a shrunk library callback interface that MainCallbackTwo implements; its callers
 * call no member of it.
 */
public interface a_3 {
}
