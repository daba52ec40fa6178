package c.e.b.c.i;

/**
 * Stand-in for the Play services task completion listener (OnCompleteListener): a is onComplete.
 */
public interface c_2<T> {

    void a(h<T> task);
}
