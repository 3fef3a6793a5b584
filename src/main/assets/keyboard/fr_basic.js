// A small keyboard in the compiled keyboard format the keyboard engine reads: no rules, so each
// key types its own character. The app lists it by its file name (the id) and KN (the name).
KeymanWeb.KR(new Keyboard_fr_basic());
function Keyboard_fr_basic() {
  this.KI = "Keyboard_fr_basic";
  this.KN = "French Basic";
  this.KMINVER = "10.0";
  this.KV = null;
  this.KH = "";
  this.KM = 0;
  this.KBVER = "1.0";
  this.gs = function(t, e) {
    return 0;
  };
}
