package app.descriptions;

import java.io.Serializable;

public final class TagOnlyStructCopy implements Serializable
{
  public final int tag;

  public TagOnlyStructCopy(int tag)
  {
    this.tag = tag;
  }

  public final void write(yl.h_2 protocol) throws am.e_2
  {
    switch(tag)
    {
      case 0:
      {
        l2.z_2.b(protocol);
        return;
      }
      case 1:
      {
        l2.z_2.b(protocol);
        return;
      }
      case 2:
      {
        l2.z_2.b(protocol);
        return;
      }
      default:
      {
        l2.z_2.b(protocol);
        return;
      }
    }
  }
  


  public final void read(yl.h_2 iprot) throws xl.f_2
  {
    switch(tag)
    {
      case 0:
      {
        {
          iprot.t();
          while (true){
            
            yl.c_2 field = iprot.f();
            if (field.a == 0){
              break;
            }
            
            wk.d0_2.j0(iprot,field.a);
            iprot.g();
          }
          iprot.u();
          return;
        }
        
      }
      case 1:
      {
        {
          iprot.t();
          while (true){
            
            yl.c_2 field = iprot.f();
            if (field.a == 0){
              break;
            }
            
            wk.d0_2.j0(iprot,field.a);
            iprot.g();
          }
          iprot.u();
          return;
        }
        
      }
      default:
      {
        {
          iprot.t();
          while (true){
            
            yl.c_2 field = iprot.f();
            if (field.a == 0){
              break;
            }
            
            wk.d0_2.j0(iprot,field.a);
            iprot.g();
          }
          iprot.u();
          return;
        }
        
      }
    }
  }
}
